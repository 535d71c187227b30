/*
 * Holds a dialog and the home fragment so that one button can leave the dialog and change the
 * fragment's server.
 */
package app.adapters

import android.app.Dialog
import android.view.View
import app.channels.HomeFragment

/**
 * Closes the dialog, then selects "server3" on the fragment; mode is 1 for its only caller.
 */
class CategoryDialogClickListener(val dialog: Dialog, val mode: Int, val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Dismissing first leaves the dialog closed even if selectServer throws.
        dialog.dismiss()
        fragment.selectServer("server3")
    }
}
