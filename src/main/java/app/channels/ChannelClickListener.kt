/*
 * Handles a tap in a dialog of stream choices: the tapped position selects a URL, which is opened
 * in a browser or played in the fragment.
 */
package app.channels

import android.content.Context
import android.content.DialogInterface

class ChannelClickListener(val openExternally: Boolean, val fragment: ChannelsListFragment, val ctx: Context, val urls: List<String>, val title: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Which is used directly as a list index, so urls must follow the dialog's item order.
        val url = urls[which]
        if (openExternally) {
            fragment.openInBrowser(ctx, url)
        } else {
            fragment.playStream(ctx, title, url)
        }
    }
}
