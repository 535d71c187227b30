/*
 * Tests Server3PlayerActivity on its own, launched with url and title extras. One test acts as the
 * page's script by calling the AndroidBridge JavaScript interface with a video URL, then checks
 * that the activity hands it to PlayerActivity and finishes. The other reports the page as fully
 * loaded with no video found and checks the dialog that follows.
 */
package app.channels

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.bravovex.hasontv.PlayerActivity
import com.bravovex.hasontv.R
import com.bravovex.hasontv.servers.server3.Server3PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class Server3PlayerActivityTest {
    /**
     * Robolectric's ShadowWebView records loaded URLs instead of fetching them, so the embed
     * address is never contacted.
     */
    private fun launch() = Robolectric.buildActivity(Server3PlayerActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), Server3PlayerActivity::class.java)
            .putExtra("url", "http://127.0.0.1:9/embed/x").putExtra("title", "Film X")).setup().get()

    @Test
    fun aVideoFoundByThePageGoesToThePlayer() {
        val activity = launch()
        val web = activity.findViewById<WebView>(R.id.webView)
        assertEquals("http://127.0.0.1:9/embed/x", shadowOf(web).lastLoadedUrl)
        // The page-facing interface is registered under the name "AndroidBridge". Calling
        // sendVideoUrl directly does what the page's script would.
        val bridge = shadowOf(web).getJavascriptInterface("AndroidBridge") as Server3PlayerActivity.AndroidBridge
        bridge.sendVideoUrl("http://127.0.0.1:9/v.m3u8")
        // Idling runs the work posted to the main thread, so the intent has been started before it
        // is read.
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // The player receives a single source, keyed by the film's title.
        assertEquals(mapOf("Film X" to "http://127.0.0.1:9/v.m3u8"), intent.getSerializableExtra("sources"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noVideoAfterThePageLoadsOffersThePageOrClose() {
        val activity = launch()
        val web = activity.findViewById<WebView>(R.id.webView)
        // Progress 100 tells the activity the page finished loading without having sent a video.
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        // Advancing the looper five seconds runs any check posted with a delay up to that long,
        // which brings up the dialog.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The positive button leaves the WebView visible so the page can be used directly.
        assertEquals(View.VISIBLE, web.visibility)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The negative button finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
