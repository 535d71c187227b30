/*
 * An android.os.Handler subclass that adds no members or behavior.
 */
package signin;

import android.os.Handler;

public class SignInHandler extends Handler {
}
