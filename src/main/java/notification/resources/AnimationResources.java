/*
 * Holds two animation resource ids; the private constructor prevents instantiation.
 */
package notification.resources;

public final class AnimationResources {
    public static int onesignal_fade_in = 2130772012;

    public static int onesignal_fade_out = 2130772013;

    private AnimationResources() {
    }
}
