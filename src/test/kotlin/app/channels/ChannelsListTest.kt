/*
 * Drives MainActivity under Robolectric against the sample data in stubs/data to check the channel
 * list for each of the three servers. It checks which rows the list shows, what tapping a row
 * starts, and the favorites round trip. Each test opens a category through
 * HomeFragment.openCategory with open, then reads bound row names with names and taps rows with
 * tapRow. It then inspects the next started intent with played, or the latest dialog or toast
 * through their shadows. Every test runs inside startStubs().use, so the servers close even when
 * an assertion throws.
 */
package app.channels

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.CategoryAdapter
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.PlayerActivity
import com.bravovex.hasontv.R
import com.bravovex.hasontv.launchMain
import com.bravovex.hasontv.layOut
import com.bravovex.hasontv.screen
import com.bravovex.hasontv.screenArguments
import com.bravovex.hasontv.servers.server3.Server3PlayerActivity
import com.bravovex.hasontv.startStubs
import com.bravovex.hasontv.tapRow
import com.bravovex.hasontv.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServers

@RunWith(RobolectricTestRunner::class)
class ChannelsListTest {
    /**
     * Opens a category as if from the home screen and returns the resulting list. The first wait
     * makes sure HomeFragment is current and has a view before openCategory is called. The second
     * wait lets the fragment transaction run until ChannelsListFragment has replaced it. Callers
     * pass -1 as the id for server1 categories and the section's own id for servers 2 and 3.
     */
    private fun MainActivity.open(category: String, id: Int, server: String): RecyclerView {
        waitUntil { screen() is HomeFragment && screen().view != null }
        (screen() as HomeFragment).openCategory(category, id, server)
        waitUntil { screen() is ChannelsListFragment && screen().view != null }
        return screen().requireView().findViewById(R.id.recycler)
    }

    /**
     * Waits for the adapter to reach count first, because the rows arrive from the servers
     * asynchronously. layOut then binds every row, so each of the count positions has a view
     * holder. If the rows do not fit in the 4000-pixel layout, the !! throws.
     */
    private fun RecyclerView.names(count: Int): List<String> {
        waitUntil { adapter!!.itemCount == count }
        layOut()
        return (0 until count).map { findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.channelName).text.toString() }
    }

    /** The next PlayerActivity that [activity] started, as (name, sources). */
    private fun played(activity: android.app.Activity): Pair<String?, Map<*, *>> {
        // Consumes the next started intent, so consecutive calls read consecutive activity starts
        // rather than the same one.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // The sources extra is compared as a whole Map, and Map equality ignores entry order, so
        // callers check only labels and URLs.
        return intent.getStringExtra("name") to intent.getSerializableExtra("sources") as Map<*, *>
    }

    @Test
    fun server1ChannelsPlayWithTheirHttpSources() = startStubs().use { stubs ->
        val activity = launchMain()
        val list = activity.open("BEIN SPORTS", -1, "server1")
        assertEquals(listOf("beIN SPORTS 1 HD", "beIN SPORTS 2"), list.names(2))
        // A server1 channel goes straight to the player with both labelled qualities; no chooser
        // dialog is shown.
        tapRow(list, 0)
        assertEquals("beIN SPORTS 1 HD" to mapOf("HD" to "${stubs.baseUrl}/streams/b1-hd.m3u8", "SD" to "${stubs.baseUrl}/streams/b1-sd.m3u8"),
            played(activity))
    }

    @Test
    fun server2ChannelPlaysThroughTheQualityDialogOrToastsWithoutLinks() = startStubs().use { stubs ->
        val activity = launchMain()
        val list = activity.open("BEIN SPORTS", 2, "server2")
        assertEquals(listOf("beIN SPORTS 1", "beIN SPORTS 2", "beIN SPORTS 3"), list.names(3))
        tapRow(list, 0)
        // The quality dialog appears only after the channel's links have been fetched, hence the
        // wait instead of reading it at once.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The .mpd link is skipped; the labels follow the playable links' positions.
        assertEquals(listOf("Main", "جودة 2"), dialog.items.map { it.toString() })
        // Item 1 is the second playable link. The player receives only that one choice, keyed by
        // its label.
        dialog.clickOnItem(1)
        assertEquals("beIN SPORTS 1" to mapOf("جودة 2" to "${stubs.baseUrl}/streams/s2-202-sd.m3u8"), played(activity))

        // Row 1 has no usable link in the sample data, so a toast shows instead of a dialog.
        tapRow(list, 1)
        waitUntil { ShadowToast.getTextOfLatestToast() == "⚠️ لا توجد روابط صالحة لهذه القناة" }
    }

    @Test
    fun server2SubCategoriesOpenTheirDeeperLevelThenTheChannels() = startStubs().use {
        val activity = launchMain()
        // The returned list is ignored. Category 3 has children, so the channel list that open
        // waits for then gives way to SubCategoriesFragment.
        activity.open("SPORTS CH", 3, "server2")
        waitUntil { activity.screen() is SubCategoriesFragment && activity.screen().view != null }
        // These are local functions, not values, because every tap replaces the fragment and its
        // views, so they must be looked up afresh each time.
        fun subList() = activity.screen().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        fun subNames() = (subList().adapter as CategoryAdapter).categories.map { it.name }
        waitUntil { subNames() == listOf("Tennis", "Basketball") }
        tapRow(subList(), 0)
        // The deeper level is also a SubCategoriesFragment, so only the changed names show that
        // the new level has loaded.
        waitUntil { activity.screen() is SubCategoriesFragment && activity.screen().view != null && subNames() == listOf("Tennis Live") }
        tapRow(subList(), 0)
        waitUntil { activity.screen() is ChannelsListFragment && activity.screen().view != null }
        // The channel list receives the deeper sub-category's name and its id 311 as category_id.
        assertEquals(Triple("Tennis Live", "server2", 311), activity.screenArguments())
        assertEquals(listOf("Tennis TV"), activity.screen().requireView().findViewById<RecyclerView>(R.id.recycler).names(1))
    }

    @Test
    fun server3NestedCategoryChooserAndPicker() = startStubs().use { stubs ->
        val activity = launchMain()
        val list = activity.open("كأس العالم 2026", 10, "server3")
        // The first row is a nested category; the second is a channel.
        assertEquals(listOf("Group matches", "beIN MAX 1"), list.names(2))
        tapRow(list, 0)
        // Tapping the nested row opens another ChannelsListFragment. The wait is on category_id
        // 102 because the fragment type does not change.
        waitUntil { activity.screenArguments().third == 102 && activity.screen().view != null }
        val nested = activity.screen().requireView().findViewById<RecyclerView>(R.id.recycler)
        assertEquals(listOf("Match A"), nested.names(1))

        tapRow(nested, 0)
        // In this chooser, item 0 plays the stream in PlayerActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("Match A" to mapOf("Match A" to "${stubs.baseUrl}/streams/a.m3u8"), played(activity))

        tapRow(nested, 0)
        // Item 1 hands the download link to an ACTION_VIEW intent instead of the player.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "${stubs.baseUrl}/dl/a.mp4", browser.action to browser.dataString)
    }

    @Test
    fun server3EmbedLinkOpensTheWebPlayerAndSearchFiltersTheList() = startStubs().use { stubs ->
        val activity = launchMain()
        val list = activity.open("أفلام أجنبية", 20, "server3")
        assertEquals(listOf("Film Alpha", "Film Beta"), list.names(2))
        tapRow(list, 1)
        // Film Beta has two servers, so a picker lists their labels; choosing the second plays
        // only that server's stream.
        val picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("سيرفر 1", "سيرفر 2"), picker.items.map { it.toString() })
        picker.clickOnItem(1)
        assertEquals("Film Beta" to mapOf("Film Beta" to "${stubs.baseUrl}/streams/beta2.m3u8"), played(activity))

        tapRow(list, 0)
        // Film Alpha's link is an embed page, so it opens Server3PlayerActivity with url and title
        // extras instead of PlayerActivity.
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(Server3PlayerActivity::class.java.name, web.component!!.className)
        assertEquals("${stubs.baseUrl}/embed/alpha" to "Film Alpha", web.getStringExtra("url") to web.getStringExtra("title"))

        val search = activity.screen().requireView().findViewById<EditText>(R.id.et_search)
        assertEquals(View.VISIBLE, search.visibility)
        // The upper-case query still matches "Film Beta", so the filter ignores case. names(1)
        // waits for the filtered count to drop to one.
        search.setText("BETA")
        assertEquals(listOf("Film Beta"), list.names(1))
    }

    @Test
    fun aFavoriteIsAddedListedPlayedAndRemoved() = startStubs().use { stubs: StubServers ->
        val activity = launchMain()
        val list = activity.open("BEIN SPORTS", -1, "server1")
        list.names(2)
        // The favorite button on row 1 adds the second channel of the list.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btnFavorite).performClick()
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())

        activity.binding.navView.menu.performIdentifierAction(R.id.nav_favorites, 0)
        waitUntil { activity.screen() is FavoritesFragment && activity.screen().view != null }
        val favorites = activity.screen().requireView().findViewById<RecyclerView>(R.id.recycler)
        assertEquals(listOf("beIN SPORTS 2"), favorites.names(1))
        tapRow(favorites, 0)
        // The stored favorite plays with an added "Main" entry next to "HD", both pointing at the
        // same stream.
        assertEquals("beIN SPORTS 2" to mapOf("Main" to "${stubs.baseUrl}/streams/b2-hd.m3u8", "HD" to "${stubs.baseUrl}/streams/b2-hd.m3u8"),
            played(activity))

        favorites.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnFavorite).performClick()
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        (activity.screen() as FavoritesFragment).loadFavoriteChannels()
        assertEquals(0, favorites.adapter!!.itemCount)
    }
}
