/*
 * Closes the player activity when the dialog button it is attached to is pressed, whichever button
 * that is.
 */
package app.server3

import android.content.DialogInterface
import com.bravovex.hasontv.servers.server3.Server3PlayerActivity

// الكلاس الخاص بزر الإنهاء
class FinishActivityClickListener(private val activity: Server3PlayerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
    }
}
