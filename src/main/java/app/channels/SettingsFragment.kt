/*
 * Builds the settings screen from the "AppSettings" preferences: it shows the installed version
 * name and the stored video quality, then attaches a click listener to each of the four option
 * rows. The permission launcher is created in a field initializer because
 * registerForActivityResult must be called before the fragment starts. Its result goes to
 * PermissionResultCallback.
 */
package app.channels

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.support.ActionClickListener
import app.support.ChoiceClickListener
import app.support.ClickHandler
import app.support.PermissionResultCallback
import com.bravovex.hasontv.R

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback(this)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = requireContext().getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
        val btnLanguage = view.findViewById<LinearLayout>(R.id.btnLanguage)
        val btnNotifications = view.findViewById<LinearLayout>(R.id.btnNotifications)
        val btnVideoQuality = view.findViewById<LinearLayout>(R.id.btnVideoQuality)
        val btnShare = view.findViewById<LinearLayout>(R.id.btnShare)
        val qualityText = view.findViewById<TextView>(R.id.tvQualityValue)
        val versionText = view.findViewById<TextView>(R.id.tvVersion)



        // جلب رقم الإصدار من الـ APK
        try {
            val packageInfo: PackageInfo =
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            // If the package lookup throws, the fallback "1.0.0" is shown in the same format.
            versionText.text = getString(R.string.version_format, packageInfo.versionName)
        } catch (e: Exception) {
            versionText.text = getString(R.string.version_format, "1.0.0")
        }
        // Uses the localized "auto" label when nothing has been saved. VideoQualityClickListener
        // writes this same key, so a new choice shows here the next time the view is created.
        val current = prefs.getString("video_quality", getString(R.string.auto))
        qualityText.text = current

        btnLanguage.setOnClickListener(ChoiceClickListener(prefs, 2, this))
        btnNotifications.setOnClickListener(ActionClickListener(this, 1))
        btnVideoQuality.setOnClickListener(QualityOptionsClickListener(this, prefs, qualityText))
        btnShare.setOnClickListener(ClickHandler(this, 2))

    }
}
