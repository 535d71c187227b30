/*
 * Button handler that closes the given dialog, then asks the fragment to select server2.
 */
package app.channels

import android.app.Dialog
import android.view.View

class Server2ClickListener(val dialog: Dialog, val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        fragment.selectServer("server2")
    }
}
