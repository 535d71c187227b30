/*
 * Checks the home screen's category list: which categories each of the three servers shows, and
 * how the server picker swaps them and the current-server label. It also checks that tapping a
 * category, or a World Cup button from the banner dialog, opens ChannelsListFragment with the
 * expected category, server_id and category_id arguments. The helpers click a view inside
 * ShadowDialog.getLatestDialog, so each must run straight after the click that opens that dialog.
 */
package app.channels

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.HomeCategoryAdapter
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import com.bravovex.hasontv.launchMain
import com.bravovex.hasontv.sampleDataWith
import com.bravovex.hasontv.screen
import com.bravovex.hasontv.screenArguments
import com.bravovex.hasontv.startStubs
import com.bravovex.hasontv.tapRow
import com.bravovex.hasontv.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private fun MainActivity.homeList() = findViewById<RecyclerView>(R.id.recyclerHomeCategories)
    /**
     * Reads the adapter's category list directly rather than bound rows, so no layout pass is
     * needed before comparing.
     */
    private fun MainActivity.homeNames() = (homeList().adapter as HomeCategoryAdapter).categories.map { it.name }

    /**
     * Opens the change-server dialog from its card, then presses the server button with the given
     * id.
     */
    private fun MainActivity.pickServer(button: Int) {
        findViewById<View>(R.id.cardChangeServer).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    private fun MainActivity.worldCup(button: Int) {
        // Waits for HomeFragment because this helper is also called right after popBackStack,
        // which completes asynchronously.
        waitUntil { screen() is HomeFragment && screen().view != null }
        findViewById<View>(R.id.imgBanner).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
    }

    @Test
    fun listsEachServersCategoriesAndThePickerSwitchesServerAndLabel() = startStubs().use {
        val activity = launchMain()
        // Server 1 is current at launch, because launchMain resets the default source.
        waitUntil { activity.homeNames() == listOf("World CUP 2026", "BEIN SPORTS", "AL KASS CHANN") }
        assertEquals("Server 1", activity.findViewById<TextView>(R.id.tvCurrentServerName).text.toString())

        activity.pickServer(R.id.btn_select_server2)
        waitUntil { activity.homeNames() == listOf("World CUP 2026", "BEIN SPORTS", "SPORTS CH") }
        assertEquals("Server 2", activity.findViewById<TextView>(R.id.tvCurrentServerName).text.toString())

        activity.pickServer(R.id.btn_select_server3)
        // The World Cup first, then the repeated "سيرفر 1" numbered; the movie sections are not listed.
        waitUntil { activity.homeNames() == listOf("World CUP 2026", "سيرفر الاول", "سيرفر الاول 2") }
        assertEquals("Server 3", activity.findViewById<TextView>(R.id.tvCurrentServerName).text.toString())

        // Position 2 is the second, numbered copy of the repeated entry; it opens with category_id
        // 12.
        tapRow(activity.homeList(), 2)
        waitUntil { activity.screen() is ChannelsListFragment }
        assertEquals(Triple("سيرفر الاول 2", "server3", 12), activity.screenArguments())
    }

    @Test
    fun aServer2CategoryTapOpensItsChannelListWithItsId() = startStubs().use {
        val activity = launchMain()
        waitUntil { activity.homeNames().contains("AL KASS CHANN") }
        activity.pickServer(R.id.btn_select_server2)
        waitUntil { activity.homeNames().contains("SPORTS CH") }
        tapRow(activity.homeList(), 1)
        waitUntil { activity.screen() is ChannelsListFragment }
        assertEquals(Triple("BEIN SPORTS", "server2", 2), activity.screenArguments())
    }

    @Test
    fun eachWorldCupButtonOpensItsServersWorldCupList() = startStubs().use {
        val activity = launchMain()
        // Servers 1 and 2 open their World Cup list with id -1 and a shared title. Server 3 uses
        // section 10 and the name from its own data.
        val expected = mapOf(
            R.id.btn_wc_server1 to Triple("World CUP 2026", "server1", -1),
            R.id.btn_wc_server2 to Triple("World CUP 2026", "server2", -1),
            R.id.btn_wc_server3 to Triple("كأس العالم 2026", "server3", 10),
        )
        for ((button, arguments) in expected) {
            activity.worldCup(button)
            waitUntil { activity.screen() is ChannelsListFragment }
            assertEquals(arguments, activity.screenArguments())
            // Popping returns to HomeFragment, so the next button is pressed from the home screen.
            activity.supportFragmentManager.popBackStack()
        }
    }

    @Test
    fun aMissingServer3WorldCupSectionShowsItsToast() {
        // Deletes the id-10 entry from a copy of server3.json. The literal must match the file
        // text exactly; otherwise nothing is removed and the section would still open.
        val main = File("stubs/data/server3.json").readText().replace("""{"id": "10", "name": "كأس العالم 2026", "image": ""},""", "")
        startStubs(sampleDataWith("server3.json", main)).use {
            val activity = launchMain()
            activity.worldCup(R.id.btn_wc_server3)
            waitUntil { ShadowToast.getTextOfLatestToast() == "قسم كأس العالم غير متوفر" }
            // Without that section, the app stays on HomeFragment and only shows the toast.
            assertEquals(HomeFragment::class, activity.screen()::class)
        }
    }
}
