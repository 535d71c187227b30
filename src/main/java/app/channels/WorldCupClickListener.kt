/*
 * Button handler that dismisses the dialog, then opens the fragment's "World CUP 2026" category on
 * server2.
 */
package app.channels

import android.app.Dialog
import android.view.View

class WorldCupClickListener(val dialog: Dialog, val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        fragment.openCategory("World CUP 2026", -1, "server2")
    }
}
