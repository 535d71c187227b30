/*
 * Shows one category's channels and routes each tap according to the server id. onViewCreated
 * reads the category name, server id and category id from the arguments. It then builds a
 * ChannelAdapter whose click handler branches on "server3", "server2" or anything else, picks a
 * layout, and starts one loader on the IO dispatcher. Each loader fills channels (and, for
 * server3, allChannels) and hands the list to a main-thread update. The server1 and server3
 * loaders show a SharedPreferences cache first and then overwrite it from a fresh fetch. Server3
 * entries carry either a stream pack or the IS_CATEGORY marker, and a tap turns these into
 * playback, a download choice or a nested copy of this fragment.
 */
package app.channels

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel
import com.bravovex.hasontv.servers.server3.Server3PlayerActivity
import app.adapters.ChannelAdapter
import app.binding.ChannelsListBinding
import app.misc.AppUtils
import app.player.DownloadHelper
import app.playlist.parseChannels
import app.playlist.Server1DataSource
import app.server2.CategoriesResult
import app.server2.Server2Api
import app.server3.executeRequest
import app.server3.Server3Source
import app.source.SourceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ChannelsListFragment : Fragment(R.layout.fragment_channels_list) {

    /**
     * Exists only between onViewCreated and onDestroyView, so the fragment does not keep a
     * destroyed view alive while it sits on the back stack.
     */
    private var binding: ChannelsListBinding? = null
    /**
     * Assigned in onViewCreated before the recycler gets it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ChannelAdapter
    var category: String? = null
    /**
     * Becomes an empty string when the arguments lack server_id, and that value takes the else
     * path in both the click handler and the loader choice.
     */
    var currentServerId: String? = null
    /**
     * Read-only alias of currentServerId, handed to SubCategoriesFragment.
     */
    val serverId: String? get() = currentServerId
    /**
     * -1 means no id was supplied. loadServer2Channels then resolves an id by name, while server3
     * uses the value unchanged in its cache key and request path.
     */
    var categoryId: Int = -1
    var channels = emptyList<ContentModel>()
    /**
     * Set only by parseServer3Channels, always to the same sorted list it assigns to channels.
     */
    var allChannels = emptyList<ContentModel>()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChannelsListBinding.bind(view)

        // The arguments are read on every view creation, so a fragment coming back from the back
        // stack rebuilds from the same values.
        category = arguments?.getString("category") ?: getString(R.string.channels)
        currentServerId = arguments?.getString("server_id") ?: ""
        categoryId = arguments?.getInt("category_id", -1) ?: -1
        binding!!.title.text = category
        binding!!.back.setOnClickListener { parentFragmentManager.popBackStack() }

        // Each tap is dispatched on currentServerId as it stands at click time, not as it was when
        // the adapter was built.
        adapter = ChannelAdapter(requireContext(), onChannelClick = { item ->
            if (currentServerId == "server3") {
                val url = item.streamUrl
                // A blank link is treated like the marker, so server3 entries that have neither a
                // link nor a usable id still open a nested list.
                if (url.isNullOrBlank() || url == "IS_CATEGORY") {
                    // The item's code holds the category id. For example, code "12" opens a child
                    // with category_id 12, and a non-numeric code gives -1.
                    val nextCatId = item.code.toIntOrNull() ?: -1
                    val f = ChannelsListFragment()
                    f.arguments = Bundle().apply {
                        putString("category", item.name)
                        putString("server_id", "server3")
                        putInt("category_id", nextCatId)
                    }
                    // Replacing the fragment and adding the transaction to the back stack lets the
                    // back button return to this list.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_container, f)
                        .addToBackStack(null)
                        .commit()
                } else {
                    val context = requireContext()
                    val channelName = item.name

                    // الجزء الذي يلي العلامة <F> هو مصدر الروابط
                    val cleanUrlString = url.trim()
                    val finalSourceString = if (cleanUrlString.contains("<F>")) {
                        cleanUrlString.substringAfter("<F>")
                    } else {
                        cleanUrlString
                    }

                    // A pack that is only the "<F>" prefix leaves nothing usable, and the handler
                    // stops here.
                    if (finalSourceString.isBlank() || finalSourceString == "IS_CATEGORY") {
                        Toast.makeText(context, "⚠️ رابط غير صالح", Toast.LENGTH_SHORT).show()
                        return@ChannelAdapter
                    }

                    // These two lists stay index-aligned: entry i of serversList is the label for
                    // entry i of streamsList.
                    val streamsList = mutableListOf<String>()
                    val serversList = mutableListOf<String>()

                    // تقسيم الروابط حسب <<R>> ثم حسب '!' وتنظيف كل رابط وإضافته كسيرفر مستقل
                    finalSourceString.split("<<R>>").forEach { group ->
                        group.split("!").forEach { part ->
                            val cleaned = part.trim()
                                .replace("\"", "")
                                .replace("[", "")
                                .replace("]", "")
                                .replace("\\/", "/")

                            if (cleaned.startsWith("http") && cleaned.isNotBlank() && !streamsList.contains(cleaned)) {
                                streamsList.add(cleaned)
                                // Labels are numbered by position among the kept links, so skipped
                                // parts leave no gaps.
                                serversList.add("سيرفر ${streamsList.size}")
                            }
                        }
                    }

                    // إذا لم يُستخرج أي رابط يُستخدم النص كاملاً كرابط واحد
                    if (streamsList.isEmpty() && finalSourceString.startsWith("http")) {
                        // With nothing split out, the whole string becomes the single link.
                        streamsList.add(finalSourceString)
                        serversList.add("سيرفر 1")
                    }

                    if (streamsList.isEmpty()) {
                        Toast.makeText(context, "عذراً، لم يتم العثور على روابط", Toast.LENGTH_SHORT).show()
                        return@ChannelAdapter
                    }

                    // تقسيم القوائم لمشاهدة وتحميل
                    val watchStreams = mutableListOf<String>(); val watchServers = mutableListOf<String>()
                    val downloadStreams = mutableListOf<String>(); val downloadServers = mutableListOf<String>()

                    // Each link goes to the download lists when its lowercase text contains
                    // "download", the Arabic word or "/dl/", and to the watch lists otherwise. The
                    // partition keeps each label beside its link.
                    for (i in streamsList.indices) {
                        val url = streamsList[i]; val name = serversList[i]
                        if (url.lowercase().contains("download") || url.lowercase().contains("تحميل") || url.lowercase().contains("/dl/")) {
                            downloadStreams.add(url); downloadServers.add(name)
                        } else {
                            watchStreams.add(url); watchServers.add(name)
                        }
                    }

                    // When both kinds exist, a two-item dialog lets the user choose, and
                    // ChannelDialogListener receives all four lists. Otherwise the only non-empty
                    // kind goes straight to showSourcePicker.
                    if (watchStreams.isNotEmpty() && downloadStreams.isNotEmpty()) {
                        AlertDialog.Builder(requireContext()).setTitle(channelName)
                            .setItems(arrayOf("📺 مشاهدة", "⬇️ تحميل"),
                                ChannelDialogListener(this, context, item, watchStreams, watchServers, downloadStreams, downloadServers)
                            ).setNegativeButton("إلغاء", null).show()
                    } else if (watchStreams.isNotEmpty()) {
                        showSourcePicker(context, channelName, watchStreams, watchServers, false)
                    } else if (downloadStreams.isNotEmpty()) {
                        showSourcePicker(context, channelName, downloadStreams, downloadServers, true)
                    }
                }
            } else if (currentServerId == "server2") {
                // The activity is captured before the coroutine starts because it can be gone once
                // the IO work finishes; if it is already null, the tap does nothing.
                val app = activity ?: return@ChannelAdapter
                val context = requireContext()
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val params = item.code
                        // Line breaks are stripped so the code can be embedded in a request path
                        // or parsed as a number.
                        val safeParams = params.replace("\n", "").replace("\r", "").trim()

                        // A blank code, or one containing "/api/" or "/channel/", is fetched as a
                        // path. Any other code is parsed as a channel id, and a non-numeric one
                        // becomes 0.
                        val json = if (safeParams.isBlank() || safeParams.contains("/api/") || safeParams.contains("/channel/")) {
                            CategoriesResult.fetchServerData(safeParams)
                        } else {
                            CategoriesResult.fetchChannelStream(safeParams.toIntOrNull() ?: 0)
                        }

                        withContext(Dispatchers.Main) {
                            // The raw JSON goes to AppUtils on the main thread along with the
                            // fragment's lifecycleScope; the last argument is the message for an
                            // unusable response.
                            AppUtils.handleServerDataResponse(app, lifecycleScope, context, json, item.name, "رابط غير صالح")
                        }
                    } catch (e: Exception) {
                        // Failures are only logged, so the user sees no message for a failed
                        // fetch.
                        Log.e("Server2", "Error fetching data", e)
                    }
                }
            } else {
                // Every other server id, the empty string included, uses the item's own
                // title-to-URL map and needs no network call here.
                val context = requireContext()
                val sourcesMap = item.sourcesMap
                val safeSources = mutableMapOf<String, String>()

                // فلترة وتنقية كافة الروابط المستلمة داخل الخريطة
                if (sourcesMap.isNotEmpty()) {
                    sourcesMap.forEach { (title, url) ->
                        val cleanedUrl = url.trim()
                        // Entries are trimmed, and only those starting with http in any letter
                        // case are kept. The map keeps the original titles as keys.
                        if (cleanedUrl.startsWith("http", ignoreCase = true)) {
                            safeSources[title] = cleanedUrl
                        }
                    }
                }

                // تسجيل تحذير في السجلات إذا لم يتبق أي مصدر صالح
                if (safeSources.isEmpty()) {
                    Log.e("ChannelsListFragment", "❌ السيرفر الأول - لا توجد مصادر حقيقية للقناة: ${item.name}")
                    Toast.makeText(context, "⚠️ لا توجد مصادر متاحة لهذه القناة", Toast.LENGTH_SHORT).show()
                } else {
                    // The filtered map goes to DownloadHelper with a desktop browser user agent
                    // and a null final argument.
                    DownloadHelper.download(
                        context,
                        item.name,
                        safeSources,
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/150.0.0.0 Safari/537.36",
                        null
                    )
                }
            }
        })

        // Grid mode is on for any server3 list, or when the lowercased category name contains one
        // of these keywords. For example, a category named with the Arabic word for films matches.
        val catLower = category?.lowercase().orEmpty()
        val movieKeywords =
            listOf(
                "فيلم",
                "افلام",
                "أفلام",
                "مسلسل",
                "مسرح",
                "انمي",
                "أنمي",
                "netflix",
                "shahid",
                "موفي",
            )
        val isGridEnabled = currentServerId == "server3" || movieKeywords.any { catLower.contains(it) }
        adapter.showGrid = isGridEnabled

        binding!!.recycler.apply {
            // The grid uses a span count of 1, so both layouts show one item per row; the
            // adapter's showGrid flag controls item appearance.
            layoutManager = if (isGridEnabled) GridLayoutManager(requireContext(), 1) else LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            adapter = this@ChannelsListFragment.adapter
        }

        // The application context stays valid for prefs and toasts after the view is gone; if the
        // fragment is already detached, nothing is loaded.
        val appCtx = context?.applicationContext ?: return

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Exactly one loader runs, chosen by the same server id values as the click
                // handler.
                if (currentServerId == "server2") loadServer2Channels(appCtx)
                else if (currentServerId == "server3") loadServer3Channels(appCtx)        // ← السيرفر الثالث
                else loadCachedChannels(appCtx)
            } catch (e: Exception) {
                // Any exception a loader throws ends in this single generic toast.
                showToast(appCtx, "❌ خطأ في التحميل.")
            }
        }
    }

    // تحميل قنوات السيرفر الأول من الذاكرة المؤقتة ثم تحديثها من السيرفر
    private suspend fun loadCachedChannels(context: Context) {
        // The key includes the server id; with an empty id it is "server__data".
        val key = "server_${currentServerId}_data"
        val prefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
        val cached = prefs.getString(key, null)
        if (!cached.isNullOrBlank()) {
            // Cached data is shown before the network call, so the list appears at once and then
            // refreshes.
            updateChannels(parseChannels(cached))
        }

        // The registry entry must be a Server1DataSource; otherwise only the cached list stays on
        // screen.
        val source = SourceRegistry.findById(currentServerId ?: "") as? Server1DataSource ?: return
        val data = source.fetchData(context, "")
        // A blank fetch leaves both the cache and the shown list untouched.
        if (!data.isNullOrBlank()) {
            context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
                .edit().putString(key, data).apply()
            updateChannels(parseChannels(data))
        }
    }

    private suspend fun loadServer2Channels(context: Context) {
        // The registry must map the id to a CategoriesResult, otherwise nothing loads.
        SourceRegistry.findById(currentServerId ?: "") as? CategoriesResult ?: return
        // One category name is looked up under a different name on the server.
        val targetName = if (category == "World CUP 2026") "beIN SPORTS MAX" else category

        var catId = categoryId
        // Ids of 0 or below trigger a lookup: the first category whose name matches targetName,
        // ignoring case, supplies the id.
        if (catId <= 0) {
            val categoriesJson = Server2Api.get("/categories")
            if (categoriesJson.isNullOrBlank()) {
                showToast(context, "⚠️ فشل الاتصال بالسيرفر.")
                return
            }
            val match = AppUtils.parseCategories(categoriesJson).firstOrNull { it.name.equals(targetName, ignoreCase = true) }
            if (match == null) {
                showToast(context, "⚠️ هذا القسم غير متوفر.")
                return
            }
            catId = match.id
        }

        val channelsJson = Server2Api.get("/categories/$catId/channels")
        if (channelsJson.isNullOrBlank()) {
            showToast(context, "⚠️ لا توجد قنوات.")
            return
        }

        val categoryName = category ?: "عام"
        val list = ArrayList<ContentModel>()
        try {
            val root = JSONObject(channelsJson)
            // A response without "data" is logged and leaves the list empty, which leads to the
            // sub-category check below.
            if (!root.has("data")) {
                Log.e("Server2Parser", "❌ لا يوجد حقل 'data' في استجابة القنوات")
            } else {
                val data = root.getJSONArray("data")
                for (i in 0 until data.length()) {
                    try {
                        val obj = data.getJSONObject(i)
                        val id = obj.getInt("id")
                        val name = obj.getString("name")
                        val logo = obj.optString("logo", "")
                        // Entries flagged is_hide = 1 are skipped. A malformed entry is logged and
                        // skipped without stopping the loop.
                        if (obj.optInt("is_hide", 0) == 1) continue
                        // The stream URL is left empty and the numeric id is stored as code, which
                        // the click handler later sends to fetchChannelStream.
                        list.add(ContentModel(name, logo, "", "channel", categoryName, id.toString()))
                    } catch (e: Exception) {
                        Log.e("Server2Parser", "❌ خطأ في معالجة القناة $i: ${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Server2Parser", "❌ خطأ في بارس القنوات: ${e.message}")
            e.printStackTrace()
        }

        // A non-empty result is sorted by name and shown, and the sub-category check is skipped.
        if (list.isNotEmpty()) {
            channels = list.sortedBy { it.name }
            withContext(Dispatchers.Main) { updateServer2Channels() }
            return
        }

        // لا توجد قنوات مباشرة، التحقق من وجود أقسام فرعية
        val subCategoriesJson = CategoriesResult.fetchSubCategories(catId)
        // Sub-categories count only if their JSON parses into at least one category.
        if (!subCategoriesJson.isNullOrBlank() && AppUtils.parseCategories(subCategoriesJson).isNotEmpty()) {
            withContext(Dispatchers.Main) {
                // The sub-categories open in their own screen, back-stacked over this one.
                if (isAdded) {
                    // The isAdded check matters because the fragment may have been detached while
                    // the IO work ran, and parentFragmentManager throws when it is not attached.
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_container, SubCategoriesFragment.newInstance(category ?: "عام", catId, serverId ?: ""))
                        .addToBackStack(null)
                        .commit()
                }
            }
        } else {
            showToast(context, "⚠️ لا توجد قنوات.")
        }
    }

    private suspend fun loadServer3Channels(context: Context) {
        SourceRegistry.findById(currentServerId ?: "") as? Server3Source ?: return

        // ANDROID_ID identifies the device to the server, with a fixed fallback when it is null.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown_device"
        // Each category has its own cache entry, for example "server3_cat_-1_channels" when no id
        // was supplied.
        val key = "server3_cat_${categoryId}_channels"
        val prefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
        val cached = prefs.getString(key, null)
        if (!cached.isNullOrBlank()) {
            // The cached copy is parsed first so the list shows before the request returns; its
            // result is ignored.
            parseServer3Channels(cached)
        }

        // The request path uses categoryId unchanged, including -1.
        val response = executeRequest("/category/$categoryId", deviceId)
        // The list is re-parsed only when a non-blank response differs from the cache. This avoids
        // submitting the same list twice. The cache is rewritten only when the response parses.
        if (!response.isNullOrBlank() && response != cached && parseServer3Channels(response)) {
            context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
                .edit().putString(key, response).apply()
        }
    }

    private suspend fun parseServer3Channels(jsonString: String): Boolean {
        val list = ArrayList<ContentModel>()
        try {
            val root = JSONObject(jsonString)
            // The array is looked for in order under data, data.items and items. If none is
            // present, an empty list is still submitted and true is returned.
            val array = root.optJSONArray("data")
                ?: root.optJSONObject("data")?.optJSONArray("items")
                ?: root.optJSONArray("items")
            if (array != null) {
                for (i in 0 until array.length()) {
                    val obj = array.optJSONObject(i) ?: continue
                    val rawName = obj.optString("name", "غير معروف")
                    // Alef variants are folded to a bare alef before the two skip checks, so any
                    // spelling of those names is excluded.
                    val normalized = rawName.replace("أ", "ا").replace("إ", "ا").replace("آ", "ا").lowercase()
                    if (normalized.contains("الاسطورة vip") || normalized.contains("الاسطورة افلام")) continue

                    // Both spellings of one word in the displayed name are replaced; the skip
                    // check above uses the unchanged name.
                    val name = rawName.replace("الأسطورة", "سراج").replace("الاسطورة", "سراج")
                    val id = obj.optString("id", "")
                    val image = obj.optString("image", obj.optString("logo", ""))
                    val type = obj.optString("type", "").lowercase()
                    val hasChildren = obj.optBoolean("has_children", false)
                    val isCategoryFlag = obj.optBoolean("is_category", false)

                    // البحث عن رابط التشغيل في الحقول المختلفة بالترتيب
                    var link = obj.optString("link", "")
                    // Link fields are tried in a fixed order, and the first non-blank one wins.
                    if (link.isBlank()) link = obj.optString("url", "")
                    if (link.isBlank()) link = obj.optString("source", "")
                    if (link.isBlank()) link = obj.optString("stream_url", "")
                    if (link.isBlank()) link = obj.optString("video_url", "")
                    // With no single link, every http URL in sources is joined with "<<R>>", the
                    // same separator the click handler and playStream split on.
                    if (link.isBlank()) {
                        val sources = obj.optJSONArray("sources")
                        if (sources != null && sources.length() > 0) {
                            val urls = ArrayList<String>()
                            for (j in 0 until sources.length()) {
                                val source = sources.optJSONObject(j) ?: continue
                                val sourceUrl = source.optString("url", source.optString("link", source.optString("src", "")))
                                if (!sourceUrl.isBlank() && sourceUrl.startsWith("http")) urls.add(sourceUrl)
                            }
                            if (urls.isNotEmpty()) link = urls.joinToString("<<R>>")
                        }
                    }
                    // As a last resort, the first episode's link or url is used, then its sources
                    // joined the same way.
                    if (link.isBlank()) {
                        val episodes = obj.optJSONArray("episodes")
                        if (episodes != null && episodes.length() > 0) {
                            val firstEpisode = episodes.optJSONObject(0)
                            if (firstEpisode != null) {
                                val episodeLink = firstEpisode.optString("link", firstEpisode.optString("url", ""))
                                if (!episodeLink.isBlank()) link = episodeLink
                                if (link.isBlank()) {
                                    val episodeSources = firstEpisode.optJSONArray("sources")
                                    if (episodeSources != null && episodeSources.length() > 0) {
                                        val urls = ArrayList<String>()
                                        for (j in 0 until episodeSources.length()) {
                                            val source = episodeSources.optJSONObject(j) ?: continue
                                            val sourceUrl = source.optString("url", source.optString("link", ""))
                                            if (!sourceUrl.isBlank() && sourceUrl.startsWith("http")) urls.add(sourceUrl)
                                        }
                                        if (urls.isNotEmpty()) link = urls.joinToString("<<R>>")
                                    }
                                }
                            }
                        }
                    }

                    // An entry counts as a category when its type is category or folder, a flag
                    // says so, it has episodes, or it has an id but no link.
                    val isCategory = type == "category" || type == "folder" || hasChildren || isCategoryFlag ||
                        (obj.has("episodes") && (obj.optJSONArray("episodes")?.length() ?: 0) > 0) ||
                        (link.isBlank() && !id.isBlank())
                    // Categories get the IS_CATEGORY marker instead of a link. For example,
                    // {"id":"12","type":"folder"} becomes a marker entry with code "12".
                    val streamUrl = if (isCategory) "IS_CATEGORY" else link

                    list.add(ContentModel(name, image, streamUrl, code = id))
                }
            }
        } catch (e: Exception) {
            // A response that fails to parse submits nothing, so the list already shown stays.
            Log.e("Server3Parser", "خطأ في استخراج القنوات: ${e.message}")
            // Returning false keeps loadServer3Channels from caching a response that fails to
            // parse.
            return false
        }

        // The sorted list is assigned to both fields before the main-thread update reads them.
        val sorted = list.sortedBy { it.name }
        allChannels = sorted
        channels = sorted
        withContext(Dispatchers.Main) { showChannelsAndSearch(this@ChannelsListFragment) }
        return true
    }

    private suspend fun updateChannels(playlist: Map<String, List<ContentModel>>) {
        // The playlist map is keyed by exact category name. A missing key shows an empty list, and
        // a null category shows nothing.
        category?.let { cat ->
            val categoryChannels = playlist[cat]?.sortedBy { it.name } ?: emptyList()
            channels = categoryChannels
            withContext(Dispatchers.Main) { processChannelsUpdate(categoryChannels) }
        }
    }

    /**
     * Loaders call this from the IO dispatcher, so the toast is moved to the main thread.
     */
    private suspend fun showToast(context: Context, message: String) {
        withContext(Dispatchers.Main) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    fun showSourcePicker(context: Context, title: String, urls: List<String>, names: List<String>, isDownload: Boolean) {
        // A single link is used directly without a dialog: downloads open in a browser and watch
        // links play.
        if (urls.size == 1) {
            if (isDownload) openInBrowser(context, urls[0]) else playStream(context, title, urls[0])
        } else {
            // ChannelClickListener receives urls in the same order as names, so the tapped index
            // picks the matching link.
            AlertDialog.Builder(context)
                .setTitle(if (isDownload) "اختر سيرفر التحميل" else "اختر سيرفر المشاهدة")
                .setItems(names.toTypedArray(), ChannelClickListener(isDownload, this, context, urls, title))
                .setNegativeButton("إلغاء", null)
                .show()
        }
    }

    /**
     * pack may hold several links separated by "<<R>>", and only the first is used for the host
     * check and direct playback.
     */
    fun playStream(context: Context, title: String, pack: String) {

        // أخذ الرابط الأول الموجود قبل الفاصل <<R>>
        val cleanPack = if (pack.contains("<<R>>")) pack.substringBefore("<<R>>").trim() else pack.trim()

        // روابط صفحات التضمين تُفتح داخل مشغل WebView الخاص بالسيرفر الثالث
        if (cleanPack.contains("vidaraa") || cleanPack.contains("arabseeds") ||
            cleanPack.contains("vidmoly") || cleanPack.contains("luluvdo") ||
            cleanPack.contains("embed")) {

            // The embed player receives the full pack, not only the first link, and the title.
            val intent = Intent(context, Server3PlayerActivity::class.java).apply {
                putExtra("url", pack)
                putExtra("title", title)
            }
            context.startActivity(intent)

        } else {
            // الروابط المباشرة تُشغَّل عبر المشغل العادي
            Toast.makeText(context, "جاري تشغيل $title...", Toast.LENGTH_SHORT).show()
            // Direct playback goes through DownloadHelper with a one-entry map titled after the
            // item, a mobile browser user agent and an empty final argument.
            val linksMap = linkedMapOf(title to cleanPack)
            DownloadHelper.download(
                context,
                title,
                linksMap,
                "Mozilla/5.0 (Android 15; Mobile; rv:149.0) Gecko/149.0 Firefox/149.0",
                ""
            )
        }
    }

    // دالة فتح المتصفح
    fun openInBrowser(context: Context, url: String) {
        try {
            Toast.makeText(context, "جاري فتح المتصفح...", Toast.LENGTH_SHORT).show()
            // Any URL is handed to whichever app handles ACTION_VIEW.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // Any failure, such as no activity able to handle the intent, ends in this toast
            // instead of a crash.
            Toast.makeText(context, "لا يوجد متصفح", Toast.LENGTH_SHORT).show()
        }
    }
}
