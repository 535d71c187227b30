/*
 * Robolectric tests of PlayerActivity, started with an optional name extra and an optional ordered
 * map of source labels to stream URLs. They check that the first source loads, that tapping a row
 * in the source list switches streams and hides the list, and that mute and resize change the
 * player. They also check that no sources at all give the error view. Stream URLs are only
 * compared with the media item the player holds, so no stream is played.
 */
package com.bravovex.hasontv

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    /**
     * A null argument leaves its extra out entirely, so "no sources" means a missing key, not an
     * empty map. LinkedHashMap keeps insertion order, which makes "first source" well defined.
     */
    private fun launch(name: String?, sources: LinkedHashMap<String, String>?): PlayerActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java)
        name?.let { intent.putExtra("name", it) }
        sources?.let { intent.putExtra("sources", it) }
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    /**
     * The URI of the item loaded in the view's player; the !! calls throw if no player or item is
     * set.
     */
    private fun PlayerActivity.currentUri() =
        findViewById<PlayerView>(R.id.playerView).player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun playsTheFirstSourceAndSwitchesOnATap() {
        val activity = launch("beIN 1", linkedMapOf("HD" to "http://127.0.0.1:1/hd.m3u8", "SD" to "http://127.0.0.1:1/sd.m3u8"))
        assertEquals("beIN 1", activity.findViewById<TextView>(R.id.tv_channel_name).text.toString())
        assertEquals("http://127.0.0.1:1/hd.m3u8", activity.currentUri())

        val list = activity.findViewById<RecyclerView>(R.id.sourceRecyclerView)
        // Without measure and layout no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Each row is itself a TextView holding the source's label.
        assertEquals("SD", (second as TextView).text.toString())
        second.performClick()
        assertEquals("http://127.0.0.1:1/sd.m3u8", activity.currentUri())
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun muteResizeAndNoSources() {
        val activity = launch("x", linkedMapOf("A" to "http://127.0.0.1:1/a.m3u8"))
        val player = activity.findViewById<PlayerView>(R.id.playerView)
        val mute = activity.findViewById<ImageButton>(R.id.btn_mute)
        // Muting sets volume 0 and shows the volume-up icon; the second tap restores volume 1 and
        // the mute icon.
        mute.performClick()
        assertEquals(0f, player.player!!.volume)
        assertEquals(R.drawable.ic_volume_up, shadowOf(mute.drawable).createdFromResId)
        mute.performClick()
        assertEquals(1f, player.player!!.volume)
        assertEquals(R.drawable.ic_mute, shadowOf(mute.drawable).createdFromResId)

        val resize = activity.findViewById<ImageButton>(R.id.btn_resize)
        // Three taps give FILL, then ZOOM, then FIT, so the cycle comes back to FIT on the third
        // tap.
        val modes = (1..3).map { resize.performClick(); player.resizeMode }
        assertEquals(listOf(AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
            AspectRatioFrameLayout.RESIZE_MODE_FIT), modes)

        // With no sources extra the error text is shown and the player view is hidden.
        val empty = launch("y", null)
        assertEquals(View.VISIBLE, empty.findViewById<TextView>(R.id.tv_error).visibility)
        assertEquals(View.GONE, empty.findViewById<PlayerView>(R.id.playerView).visibility)
    }
}
