/*
 * Checks the settings screen under MainActivity: the version label, the language switch, the
 * notification permission flow, the video quality choice and the share chooser. settings opens the
 * screen through the drawer menu. prefs reads the same "AppSettings" shared preferences file the
 * screen writes, so stored values can be checked directly.
 */
package app.channels

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import com.bravovex.hasontv.launchMain
import com.bravovex.hasontv.screen
import com.bravovex.hasontv.startStubs
import com.bravovex.hasontv.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private fun settings(): Pair<MainActivity, View> {
        val activity = launchMain()
        activity.binding.navView.menu.performIdentifierAction(R.id.nav_settings, 0)
        // Waits until SettingsFragment has a view, because the menu action goes through an
        // asynchronous fragment transaction.
        waitUntil { activity.screen() is SettingsFragment && activity.screen().view != null }
        return activity to activity.screen().requireView()
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("AppSettings", Context.MODE_PRIVATE)

    @Test
    fun showsTheVersionAndSwitchesTheLanguage() = startStubs().use {
        val (_, view) = settings()
        assertEquals("Version 1.0", view.findViewById<TextView>(R.id.tvVersion).text.toString())
        view.findViewById<View>(R.id.btnLanguage).performClick()
        // Item 1 of the language list is English. The choice is both stored under app_lang and
        // applied through AppCompatDelegate.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("en", prefs().getString("app_lang", null))
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun notificationPermissionGrantedDeniedAndAlreadyGranted() = startStubs().use {
        val (activity, view) = settings()
        // Each pass clicks the button again. Feeding back a result does not grant the permission,
        // so the second click requests it anew.
        for ((result, text) in listOf(PackageManager.PERMISSION_GRANTED to "Notifications enabled", PackageManager.PERMISSION_DENIED to "Permission denied")) {
            view.findViewById<View>(R.id.btnNotifications).performClick()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
            // Robolectric records the request but never answers it, so the result is passed to
            // onRequestPermissionsResult here.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
            ShadowLooper.idleMainLooper()
            assertEquals(text, ShadowToast.getTextOfLatestToast())
        }
        // Once the app holds the permission, the click shows the toast without making another
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        view.findViewById<View>(R.id.btnNotifications).performClick()
        assertEquals("Notifications are already enabled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aChosenQualityIsSavedShownAndHighlighted() = startStubs().use {
        val (_, view) = settings()
        // With no stored choice, the label shows Auto.
        assertEquals("Auto", view.findViewById<TextView>(R.id.tvQualityValue).text.toString())
        fun rows(): List<TextView> {
            // Reopens the quality dialog on each call, so the rows reflect the saved choice at
            // that moment.
            view.findViewById<View>(R.id.btnVideoQuality).performClick()
            val container = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.qualityListContainer)
            // filterIsInstance keeps only the TextView rows and drops any other children of the
            // container.
            return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<TextView>()
        }
        val first = rows()
        assertEquals(listOf("Auto", "1080p", "720p", "360p", "244p"), first.map { it.text.toString() })
        first[2].performClick()
        assertEquals("720p", prefs().getString("video_quality", null))
        assertEquals("720p", view.findViewById<TextView>(R.id.tvQualityValue).text.toString())
        // After 720p is saved, only its row, the third, uses the highlight colour; the rows above
        // it stay white.
        assertEquals(listOf(Color.WHITE, Color.WHITE, Color.parseColor("#9D4DFF")), rows().take(3).map { it.currentTextColor })
    }

    @Test
    fun shareOpensTheChooserWithThePromoText() = startStubs().use {
        val (activity, view) = settings()
        view.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share text travels inside the chooser as its EXTRA_INTENT. This two-argument
        // getParcelableExtra exists from API 33.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Watch live channels and matches with the HasonTV app", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
