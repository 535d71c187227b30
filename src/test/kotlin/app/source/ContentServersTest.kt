package app.source

import androidx.test.core.app.ApplicationProvider
import app.content.ContentParser
import app.misc.AppUtils
import app.playlist.Server1DataSource
import app.server2.CategoriesResult
import app.server2.Server2Api
import app.server3.ChannelRegistry
import app.server3.executeRequest
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServers

/**
 * Exercises the three content sources directly, without any UI, against the StubServers sample
 * data. Server 1's playlist fetch and its cache are tested, then server 2's categories,
 * sub-categories, channels and links, then server 3's discovery of its base URLs and its fallback
 * across them. A final test feeds malformed JSON to the parsers. start and stop bracket every
 * test, so each test begins with fresh servers and an empty ChannelRegistry.
 */
@RunWith(RobolectricTestRunner::class)
class ContentServersTest {
    private lateinit var stubs: StubServers

    @Before
    fun start() {
        // useSettings and trust point the app at these servers. Clearing the channels list makes
        // server 3 discover its base URLs again.
        stubs = StubServers(File("stubs/data")).apply { useSettings(); trust() }
        ChannelRegistry.channels.clear()
    }

    @After
    fun stop() = stubs.close()

    @Test
    fun server1PlaylistIsFetchedCachedAndServedFromCacheWhenTheServerFails() = runBlocking {
        val source = SourceRegistry.findById("server1") as Server1DataSource
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val fresh = source.fetchData(context, "device")!!
        assertTrue(fresh.contains("#EXTINF:-2 tvg-name=\"beIN SPORTS 1 HD\""))
        // With the servers closed, the second fetch can only be answered from the cache written by
        // the first.
        stubs.close()
        assertEquals(fresh, source.fetchData(context, "device"))
        // The cache is tied to the device id: a different id finds nothing and returns null.
        assertNull(source.fetchData(context, "other-device"))
    }

    @Test
    fun server2ServesCategoriesSubCategoriesChannelsAndLinks() {
        assertEquals("server2", SourceRegistry.findById("server2")!!.sourceId)
        assertEquals(listOf("beIN SPORTS MAX", "BEIN SPORTS", "SPORTS CH"),
            AppUtils.parseCategories(Server2Api.get("/categories")!!).map { it.name })
        assertEquals(listOf(31 to 1, 32 to 0),
            AppUtils.parseCategories(CategoriesResult.fetchSubCategories(3)!!).map { it.id to it.count })
        assertTrue(CategoriesResult.fetchServerData("/categories/2/channels")!!.contains("beIN SPORTS 3"))
        val link = AppUtils.parseLinks(CategoriesResult.fetchChannelStream(101)!!).single()
        assertEquals("${stubs.baseUrl}/streams/max1.m3u8", link.url)
        // The link carries the user agent given in the stub data.
        assertEquals("StubAgent", link.userAgent)
    }

    @Test
    fun server3DiscoversItsBaseUrlsAndFallsBackToTheNextOne() = runBlocking {
        assertEquals("server3", SourceRegistry.findById("server3")!!.sourceId)
        // With an empty registry, this request first discovers server 3's base URLs. It also sets
        // channelName to the stub user agent.
        val main = ContentParser.parseModels(executeRequest("/main", "device")!!)
        assertEquals(stubs.userAgent, ChannelRegistry.channelName)
        assertEquals("10" to "كأس العالم 2026", main[1].code to main[1].name)

        ChannelRegistry.channels.clear()
        // The first base URL points at a port where nothing listens, so the request has to fall
        // back to the second.
        ChannelRegistry.channels.add("https://127.0.0.1:1/api/v6.2")
        ChannelRegistry.channels.add("https://${stubs.server3Host}/api/v6.2")
        assertTrue(executeRequest("/category/11", "device")!!.contains("Channel One"))
        // An unknown category yields null rather than an empty body.
        assertNull(executeRequest("/category/99", "device"))
    }

    @Test
    fun parsersSkipABadEntry() {
        // The entry without an id is skipped. child_count becomes count, defaulting to 0 when
        // absent.
        val categories = AppUtils.parseCategories("""{"data":[{"id":1,"name":"A"},{"name":"no id"},{"id":2,"name":"B","child_count":3}]}""")
        assertEquals(listOf("A" to 0, "B" to 3), categories.map { it.name to it.count })
        // The link without a url is skipped, and referer defaults to an empty string.
        val links = AppUtils.parseLinks("""{"data":[{"name":"HD"},{"name":"SD","url":"http://x/sd"}]}""")
        assertEquals(listOf("http://x/sd" to ""), links.map { it.url to it.referer })
        // Non-object items in the array are skipped rather than failing the whole parse.
        assertEquals(listOf("ok"), ContentParser.parseModels("""{"items":["bad",{"id":"1","name":"ok"}]}""").map { it.name })
        // JSON without a data array gives an empty list.
        assertEquals(0, AppUtils.parseCategories("""{"items":[]}""").size)
    }
}
