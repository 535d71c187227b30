/*
 * Opens a bottom sheet listing the video quality choices when its view is clicked, and highlights
 * the one saved under video_quality. Each row gets a VideoQualityClickListener built with the
 * preferences, that row's label, the settings screen's label view and the sheet itself. One-pixel
 * dividers separate the rows.
 */
package app.channels

import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bravovex.hasontv.R

class QualityOptionsClickListener(
        private val qualityOptionsHost: SettingsFragment,
        private val preferences: SharedPreferences,
        private val qualityLabel: TextView
) : View.OnClickListener {
    override fun onClick(widget: View) {
        val qualities = arrayOfNulls<String>(5)

        val bottomSheet =
                com.google.android.material.bottomsheet.BottomSheetDialog(
                        qualityOptionsHost.requireContext()
                )
        val dialogView = qualityOptionsHost.layoutInflater.inflate(R.layout.layout_quality_dialog, null)
        bottomSheet.setContentView(dialogView)
        // The sheet's container behind the inflated layout is made transparent, so only the
        // layout's own background shows.
        val parentView = dialogView.parent as android.view.View
        parentView.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        val qualityListContainer: ViewGroup = dialogView.findViewById<LinearLayout>(R.id.qualityListContainer)

        // The Auto label comes from resources and is the same string used as the default below, so
        // with nothing saved the Auto row is highlighted.
        qualities[0] = qualityOptionsHost.getString(R.string.auto)
        qualities[1] = "1080p"
        qualities[2] = "720p"
        qualities[3] = "360p"
        qualities[4] = "244p"

        val savedQuality =
                preferences.getString(
                        "video_quality",
                        qualityOptionsHost.getString(R.string.auto)
                )

        for (i in 0..4) {
            val quality = qualities[i]
            val tv = android.widget.TextView(qualityOptionsHost.requireContext())
            tv.text = quality
            tv.textSize = 16f
            tv.setPadding(0, 32, 0, 32)

            // Highlighting uses plain string equality with the stored value; a saved value that
            // matches no label leaves every row white.
            if (quality == savedQuality) {
                tv.setTextColor(android.graphics.Color.parseColor("#9D4DFF"))
                tv.setTypeface(null, Typeface.BOLD)
            } else {
                tv.setTextColor(android.graphics.Color.WHITE)
                tv.setTypeface(null, Typeface.NORMAL)
            }

            tv.setOnClickListener(VideoQualityClickListener(preferences, quality, qualityLabel, bottomSheet))

            qualityListContainer.addView(tv)

            // A one-pixel divider follows every row, including the last.
            val divider = android.view.View(qualityOptionsHost.requireContext())
            val params = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1
            )
            divider.layoutParams = params
            divider.setBackgroundColor(android.graphics.Color.parseColor("#1AFFFFFF"))
            qualityListContainer.addView(divider)
        }

        bottomSheet.show()
    }
}
