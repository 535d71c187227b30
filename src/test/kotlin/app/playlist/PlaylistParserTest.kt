/*
 * Unit tests for parseChannels, parseLinks and parseMatches on small hand-written playlist text;
 * they need no Android runtime.
 */
package app.playlist

import org.junit.Assert.assertEquals
import org.junit.Test

class PlaylistParserTest {
    /**
     * Builds a -2 channel line; tvg-number is written only when number is given.
     */
    private fun channel(name: String, code: String, group: String = "", number: String? = null) =
        "#EXTINF:-2 tvg-name=\"$name\" tvg-code=\"$code\" tvg-group=\"$group\"" + (number?.let { " tvg-number=\"$it\"" } ?: "") + ",$name"

    @Test
    fun channelsSkipPlaceholdersAndAreGroupedByTheirNumber() {
        val playlist = listOf(
            channel("قناة 1", "p", number = "1"), channel("7", "n", number = "1"),
            channel("beIN SPORTS MAX", "m0", number = "40"), channel("beIN SPORTS MAX 2", "m2", number = "40"),
            channel("Local", "l", group = "قائمة القنوات", number = "99"), channel("Lost", "x"),
            channel("Own", "o", group = "Mine"),
            "#EXTINF:-3 tvg-code=\"m2\" \"HD\": \"http://h/m2\"",
        ).joinToString("\n")
        val groups = parseChannels(playlist)
        // Of the seven channels, only three are kept. The two number-40 channels become a single
        // "World CUP 2026" group holding the one with links. Lost, which has neither group nor
        // number, is dropped.
        assertEquals(mapOf("World CUP 2026" to listOf("beIN SPORTS MAX 2"), "قائمة القنوات" to listOf("Local"), "Mine" to listOf("Own")),
            groups.mapValues { (_, list) -> list.map { it.name } })
        assertEquals("http://h/m2", groups.getValue("World CUP 2026").single().streamUrl)
    }

    @Test
    fun linksAreNamedNumberedAndDeduplicated() {
        assertEquals(linkedMapOf("HD SD" to "http://a", "HD" to "http://b", "HD 2" to "http://c"),
            parseLinks("\"hdsd\": \"http://a\", \"HD\": \"http://b\", \"HD\": \"http://b\", \"HD\"=http://c"))
        // Bare URLs separated by commas get default labels, numbered from the second source on.
        assertEquals(linkedMapOf("الرئيسي" to "http://a", "مصدر 2" to "http://b"), parseLinks("http://a , http://b"))
    }

    @Test
    fun matchesFallBackToDefaultNames() {
        val match = parseMatches("#EXTINF:-4 tvg-code=\"m\",x").single()
        // A match line carrying only a code gets default team names, time 00:00 and a default
        // group.
        assertEquals(listOf("فريق 1", "فريق 2", "00:00", "مباريات اليوم"), listOf(match.team1, match.team2, match.time, match.group))
    }
}
