/*
 * Robolectric tests that launch MainActivity and check what it shows: the home screen and drawer
 * navigation, the hand-off to NoInternetActivity and back, the notifications popup read from
 * shared preferences, and the dialogs that follow from the app-status JSON. Most tests open a
 * Closeable with startStubs, which is given the app-status answer through sampleDataWith. They
 * close it with use once the assertions end, so every launch and wait happens while it is open.
 */
package com.bravovex.hasontv

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.channels.FavoritesFragment
import app.channels.HomeFragment
import app.channels.MatchesFragment
import app.channels.MoviesFragment
import app.channels.SettingsFragment
import app.notifications.NotificationRepository
import app.support.NetworkAvailableCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Shared by the tests for system services and shared preferences.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun opensOnHomeAndTheDrawerReachesEachScreen() = startStubs(sampleDataWith("app-status.json", "{}")).use {
        val activity = launchMain()
        // A lambda rather than a value, because each navigation replaces the fragment in the
        // container; a fragment read once would stay stale.
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_container)!! }
        assertTrue(screen() is HomeFragment)
        activity.findViewById<View>(R.id.btn_menu).performClick()
        // The bitmap only gives draw() a target; its pixels are never read.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888))
        // The drawer slides as it is drawn.
        waitUntil { activity.window.decorView.draw(canvas); activity.binding.drawerLayout.isDrawerOpen(activity.binding.navView) }
        // mapOf keeps insertion order, and home comes last. The loop therefore leaves the home
        // screen and must come back to it; if home were first, that step would pass at once.
        val expected = mapOf(R.id.nav_matches to MatchesFragment::class, R.id.nav_movies to MoviesFragment::class,
            R.id.nav_favorites to FavoritesFragment::class, R.id.nav_settings to SettingsFragment::class,
            R.id.nav_home to HomeFragment::class)
        for ((item, screenClass) in expected) {
            // Flags 0 fire the item's selection handling as a tap in the drawer would.
            activity.binding.navView.menu.performIdentifierAction(item, 0)
            // Waits rather than asserting at once, because the fragment swap may commit later than
            // the menu action returns.
            waitUntil { screenClass.isInstance(screen()) }
        }
        // Reads the callbacks registered with the shadow ConnectivityManager, so it proves the
        // activity registered a NetworkAvailableCallback.
        assertTrue(shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .any { it is NetworkAvailableCallback })
    }

    @Test
    fun withNoNetworkTheNoInternetScreenOpensAndRetryReturnsOnceOnline() {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        // Kept so the online state can be restored later in the test.
        val online = manager.activeNetworkInfo
        // With no active network, setup() must start NoInternetActivity and finish MainActivity.
        connectivity.setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NoInternetActivity::class.java.name, next.component!!.className)
        assertTrue(main.isFinishing)

        // Built from the exact intent MainActivity started, so any extras it set reach the screen
        // under test.
        val noInternet = Robolectric.buildActivity(NoInternetActivity::class.java, next).setup().get()
        noInternet.findViewById<View>(R.id.btn_retry).performClick()
        // The first retry is still offline: it only shows the no_internet_desc toast and leaves
        // the screen open.
        assertEquals(context.getString(R.string.no_internet_desc), ShadowToast.getTextOfLatestToast())
        assertTrue(!noInternet.isFinishing)

        // Online is restored on both the network info and the Wi-Fi capabilities of the active
        // network before the second retry.
        connectivity.setActiveNetworkInfo(online)
        connectivity.setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        noInternet.findViewById<View>(R.id.btn_retry).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(noInternet).nextStartedActivity.component!!.className)
        assertTrue(noInternet.isFinishing)
    }

    @Test
    fun notificationsPopupListsStoredOnesAndDeletesDownToTheEmptyText() = startStubs().use {
        // commit() writes synchronously, so the two notifications are stored before the activity
        // reads them.
        context.getSharedPreferences("notifications_prefs", Context.MODE_PRIVATE).edit().putString("saved_notifications",
            """[{"id":"1","title":"Goal","message":"1-0"},{"id":"2","title":"Kick-off","message":"Now"}]""").commit()
        val activity = launchMain()
        activity.findViewById<View>(R.id.btn_notifications).performClick()
        // The popup is not in the activity's view tree; it is reached through the shadow
        // application's latest popup window.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list = popup.findViewById<RecyclerView>(R.id.recycler_notifications)
        val empty = popup.findViewById<TextView>(R.id.tv_empty_notifications)
        // A RecyclerView creates its rows only on layout; 800 by 1200 leaves room for both rows.
        list.measure(0, 0); list.layout(0, 0, 800, 1200)
        assertEquals(View.GONE, empty.visibility)
        // Each row yields its title, then its message, in stored order.
        assertEquals(listOf("Goal", "1-0", "Kick-off", "Now"), visibleTexts(list))

        // The first row is deleted twice, with a layout after each click so that getChildAt(0) is
        // the row that remains.
        repeat(2) {
            list.getChildAt(0).findViewById<View>(R.id.btn_delete_notif).performClick()
            list.measure(0, 0); list.layout(0, 0, 800, 1200)
        }
        // The repository check proves the deletions were saved, not only removed from the view.
        assertEquals(emptyList<Any>(), NotificationRepository.loadNotifications(context))
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun maintenanceAnswerShowsItsLockedDialog() {
        startStubs(sampleDataWith("app-status.json", """{"success":true,"maintenance_mode":true,"maintenance_message":"Back soon"}""")).use {
            launchMain()
            waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Back soon", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // The maintenance dialog shows only its negative button.
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).visibility)
            assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        }
    }

    @Test
    fun newerVersionShowsTheUpdateDialogWhoseButtonOpensTheApk() = startStubs(sampleDataWith("app-status.json",
        """{"success":true,"update_info":{"app_version_name":"1.10","app_apk_url":"http://127.0.0.1:9/app.apk","force_update":false,"changelog":"Faster"}}""")).use {
        val activity = launchMain()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Faster", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // Pairing action and URL checks both in one assertion.
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1:9/app.apk", opened.action to opened.dataString)
    }

    @Test
    fun statusAnswersThatAskForNothingShowNoDialog() = startStubs().use {
        val activity = launchMain()
        // A failed answer, versions 1.0.0 and 0.9.9, and a bare success must all stay silent,
        // while 1.10 in the test above shows a dialog; the two tests together fix how version
        // names compare.
        for (answer in listOf("""{"success":false,"maintenance_mode":true}""", """{"success":true,"update_info":{"app_version_name":"1.0.0"}}""",
                """{"success":true,"update_info":{"app_version_name":"0.9.9"}}""", """{"success":true}""")) {
            // Calls updateAppStatus directly, so each answer is applied to the activity at once,
            // with no server round trip.
            app.support.updateAppStatus(activity, org.json.JSONObject(answer))
        }
        // A null latest dialog means none of the four answers opened one.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
