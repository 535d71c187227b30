/*
 * Saves the chosen quality under "video_quality", shows it in the given label and closes the
 * bottom sheet. SettingsFragment reads the same key.
 */
package app.channels

import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

class VideoQualityClickListener(private val prefs: SharedPreferences, private val quality: String?, private val qualityText: TextView, private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        prefs.edit().putString("video_quality", quality).apply()
        qualityText.text = quality
        dialog.dismiss()
    }
}
