/*
 * Holds the dialog and the home fragment for one button; each click closes the dialog and sends
 * one fixed openCategory call.
 */
package app.adapters

import android.app.Dialog
import android.view.View
import app.channels.HomeFragment

/**
 * Closes the dialog, then opens server 1's "World CUP 2026" group; mode is 1 for its only caller.
 */
class ChannelDialogClickListener(val dialog: Dialog, val mode: Int, val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        // -1 means no category id, the same fallback that CategorySelectListener uses.
        fragment.openCategory("World CUP 2026", -1, "server1")
    }
}
