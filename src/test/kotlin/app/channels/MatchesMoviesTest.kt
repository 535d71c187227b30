/*
 * Checks the matches and movies screens. The matches test builds a server 1 playlist whose start
 * times are relative to the current clock, so the live, upcoming and ended states hold whenever
 * the test runs. It serves that playlist through sampleDataWith and checks order, status text, the
 * running countdown and what tapping a match starts. The movies test reads server 3 sections,
 * filters them with the search box and opens one as a channel list.
 */
package app.channels

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import app.adapters.MatchAdapter
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.PlayerActivity
import com.bravovex.hasontv.R
import com.bravovex.hasontv.launchMain
import com.bravovex.hasontv.layOut
import com.bravovex.hasontv.sampleDataWith
import com.bravovex.hasontv.screen
import com.bravovex.hasontv.screenArguments
import com.bravovex.hasontv.startStubs
import com.bravovex.hasontv.tapRow
import com.bravovex.hasontv.waitUntil
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MatchesMoviesTest {
    /**
     * Switches screens through the drawer menu and waits until an instance of screenClass has a
     * view, which it returns.
     */
    private fun MainActivity.go(item: Int, screenClass: Class<*>): View {
        binding.navView.menu.performIdentifierAction(item, 0)
        waitUntil { screenClass.isInstance(screen()) && screen().view != null }
        return screen().requireView()
    }

    /** A match line starting [minutes] from now (UTC), with its links line when [links] is given. */
    private fun match(code: String, team1: String, minutes: Long, links: String?): String {
        // minutes may be negative for a match that has already started; for example, -300 is five
        // hours ago.
        val start = java.util.Date(System.currentTimeMillis() + minutes * 60000)
        // Formats with an English locale in UTC, so the tvg-time and tvg-date attributes are
        // written as UTC clock time with ASCII digits.
        val utc = { pattern: String -> SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(start) }
        // The -4 line describes the match. The optional -3 line carries its links and is tied to
        // the match by the same tvg-code.
        return "#EXTINF:-4 tvg-name1=\"$team1\" tvg-name2=\"Rivals\" tvg-time=\"${utc("HH:mm")}\" tvg-date=\"${utc("yyyy-MM-dd")}\" tvg-code=\"$code\",x\n" +
            (links?.let { "#EXTINF:-3 tvg-code=\"$code\" $it\n" } ?: "")
    }

    @Test
    fun matchesAreOrderedByStatusCountDownAndPlayTheirSources() {
        // Alpha started five hours ago and should count as ended. Beta starts in two hours. Gamma
        // started thirty minutes ago, and only Gamma has links.
        val playlist = match("e", "Alpha", -300, null) + match("u", "Beta", 120, null) +
            match("l", "Gamma", -30, "\"EN HD\": \"http://127.0.0.1:9/en.m3u8\", \"AR HD\": \"http://127.0.0.1:9/ar.m3u8\"")
        startStubs(sampleDataWith("server1.m3u", playlist)).use {
            val activity = launchMain()
            val list = activity.go(R.id.nav_matches, MatchesFragment::class.java).findViewById<RecyclerView>(R.id.recyclerViewMatches)
            val adapter = list.adapter as MatchAdapter
            waitUntil { adapter.itemCount == 3 }
            // The list order is live, then upcoming, then ended, which is not the playlist order
            // of Alpha, Beta, Gamma.
            assertEquals(listOf("Gamma", "Beta", "Alpha"), adapter.matches.map { it.team1 })

            fun status(position: Int): String {
                // Laying out again on each call rebinds the row, so its status text reflects the
                // current time.
                list.layOut()
                return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_match_status).text.toString()
            }
            assertEquals(listOf("Live now", "Ended"), listOf(status(0), status(2)))
            val countdown = status(1)
            // A start 120 minutes ahead gives 01:59:5x a few seconds later, or 02:00:00 at the
            // very start, so the hour may be 01 or 02.
            assertEquals(true, countdown.matches(Regex("0[12]:\\d\\d:\\d\\d")))
            // The refresh task redraws every second while the clock runs.
            Thread.sleep(1100)
            // The sleep lets the wall clock move past a second. idleFor then runs the looper's
            // queued refresh so the row is redrawn.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNotEquals(countdown, status(1))

            tapRow(list, 0)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
            // toList also checks the order: "Main" comes first and holds the first listed link,
            // then "AR HD" before "EN HD".
            assertEquals(listOf("Main" to "http://127.0.0.1:9/en.m3u8", "AR HD" to "http://127.0.0.1:9/ar.m3u8", "EN HD" to "http://127.0.0.1:9/en.m3u8"),
                (intent.getSerializableExtra("sources") as Map<*, *>).toList())

            tapRow(list, 1)
            // Beta has no links line, so tapping it shows a toast instead of starting an activity.
            assertEquals("No stream is available for this match", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun movieTilesComeFromServer3SectionsFilterAndOpenTheirList() = startStubs().use {
        val activity = launchMain()
        val view = activity.go(R.id.nav_movies, MoviesFragment::class.java)
        val list = view.findViewById<RecyclerView>(R.id.recycler_movies)
        val fragment = activity.screen() as MoviesFragment
        waitUntil { list.adapter!!.itemCount == 2 }
        // The two tiles come from the movie sections of the server 3 data, which the home list
        // leaves out.
        assertEquals(listOf("المسلسلات العربية", "الأفلام الأجنبية"), fragment.categories.map { it.name })

        view.findViewById<EditText>(R.id.et_search).setText("الأفلام")
        // The query matches only one of the two section names, and the adapter count updates right
        // after setText.
        assertEquals(1, list.adapter!!.itemCount)
        tapRow(list, 0)
        waitUntil { activity.screen() is ChannelsListFragment }
        assertEquals(Triple("الأفلام الأجنبية", "server3", 20), activity.screenArguments())
    }
}
