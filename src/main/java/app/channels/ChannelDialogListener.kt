/*
 * Turns a click in the channel's dialog into a source picker: item 0 opens the watch sources, and
 * any other index opens the download sources.
 */
package app.channels

import android.content.Context
import android.content.DialogInterface
import com.bravovex.hasontv.models.ContentModel

class ChannelDialogListener(
    private val fragment: ChannelsListFragment,
    private val ctx: Context,
    private val channel: ContentModel,
    private val watchUrls: List<String>,
    private val watchNames: List<String>,
    private val downloadUrls: List<String>,
    private val downloadNames: List<String>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only index 0 means watch, so a dialog with more than two items sends every extra item to
        // the download list.
        val isDownload = which != 0
        if (isDownload) {
            // The trailing flag tells showSourcePicker that the URLs and names passed are the
            // download lists.
            fragment.showSourcePicker(ctx, channel.name, downloadUrls, downloadNames, true)
        } else {
            fragment.showSourcePicker(ctx, channel.name, watchUrls, watchNames, false)
        }
    }
}
