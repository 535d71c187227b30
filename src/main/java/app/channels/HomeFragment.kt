/*
 * Shows the home list of categories for the chosen server and opens a channel list when one is
 * picked. selectServer stores the id, makes that source the registry default, sets the server
 * label and starts a background load after cancelling the previous one. loadCategories parses the
 * fetched content according to the source's type and fills categoryIds with the ids needed later.
 * It then hands the rows to updateCategoryList on the main thread. openCategory passes the
 * category name, its id and the server id to ChannelsListFragment.
 */
package app.channels

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.HomeCategoryAdapter
import app.content.ContentParser
import app.misc.AppUtils
import app.playlist.parseChannels
import app.playlist.Server1DataSource
import app.server2.CategoriesResult
import app.server3.Server3Source
import app.source.SourceRegistry
import app.support.ClickHandler
import com.bravovex.hasontv.R
import com.bravovex.hasontv.databinding.FragmentHomeBinding
import com.bravovex.hasontv.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext

class HomeFragment : Fragment(R.layout.fragment_home) {
    
    /**
     * Non-null only between onViewCreated and onDestroyView; selectServer dereferences it with !!,
     * so it must not run while the view is gone.
     */
    private var binding: FragmentHomeBinding? = null
    lateinit var homeCategoryAdapter: HomeCategoryAdapter
    
    /**
     * Starts as the registry's default source id in onViewCreated and is replaced on every
     * selectServer call.
     */
    var serverId: String = ""
    /**
     * Maps a displayed category name to its numeric id. It is cleared at the start of each
     * loadCategories, and a server1 load leaves it empty.
     */
    val categoryIds = mutableMapOf<String, Int>()
    /** The load of the selected server; a newer selection cancels it. */
    private var loadJob: Job? = null

    // مكان واحد للتحكم في الصور القادمة من res/drawable
    private val categoryIcons: Map<String, Int> = mapOf(
        "World CUP 2026"           to R.drawable.ic_cat_worldcup1,
        "جميع القنوات"             to R.drawable.ic_can1,
        "سيرفر الاول مشترك"        to R.drawable.ic_can2,
        "سيرفر الثاني مشترك"       to R.drawable.ic_can2,
        "سيرفر الاول"              to R.drawable.ic_can2,
        "سيرفر الثاني"             to R.drawable.ic_can2,
        "سيرفر الثالث"             to R.drawable.ic_can2,
        "سيرفر الرابع"             to R.drawable.ic_can2,
        "سيرفر الخامس"             to R.drawable.ic_can2,
        "سيرفر السادس"             to R.drawable.ic_can2,
        "سيرفر السابع"             to R.drawable.ic_can2,
        "سيرفرات البث"             to R.drawable.ic_can2,
    )
    companion object {
        const val defaultIndex = 0

        // Only server1 and server2 rows use this. The listed names get one of two fixed URLs, and
        // every other name gets an empty string.
        private fun categoryImageUrl(categoryName: String): String = when (categoryName) {
            "World CUP 2026", "البطولات" -> "https://cdn.example/img/icon1.png"
            "كرة السلة", "كرة القدم", "BEIN SPORTS",
            "التنس", "SPORTS CH", "ألعاب أخرى" -> "https://cdn.example/img/icon2.png"
            else -> ""
        }

        // Runs on the IO coroutine started by selectServer. Cancellation is checked once, before
        // categoryIds is cleared, and never afterwards.
        suspend fun loadCategories(
            context: Context,
            fragment: HomeFragment,
            serverId: String, 
            content: String
        ) {
            val categories = mutableListOf<Category>()
            // A cancelled load, whose server is no longer selected, stops before touching the ids.
            coroutineContext.ensureActive()
            fragment.categoryIds.clear()

            // A null or unknown source matches no branch, so an empty list is still passed to
            // updateCategoryList.
            when (val source = SourceRegistry.findById(serverId)) {

                is Server1DataSource -> {
                    val allChannels = parseChannels(content)
                    // Rows follow the order of source.channelNames rather than the parsed map, and
                    // names with no channels are dropped. For example, a name with 12 parsed
                    // channels becomes a row with count 12.
                    source.channelNames.forEach { name ->
                        val channels = allChannels[name]
                        if (!channels.isNullOrEmpty()) {
                            categories.add(Category(name, channels.size, categoryImageUrl(name)))
                        }
                    }
                }

                is CategoriesResult -> {
                    val parsed = AppUtils.parseCategories(content)
                    source.names.forEach { name ->
                        val queryName = if (name == "World CUP 2026") "beIN SPORTS MAX" else name
                        val cat = parsed.find { it.name == queryName }
                        if (cat != null) {
                            categories.add(Category(name, cat.count, categoryImageUrl(name)))
                            fragment.categoryIds[name] = cat.id
                        }
                    }
                }

                is Server3Source -> {
                    // Server3 rows have no channel count, so each row is given 0.
                    val models = ContentParser.parseModels(content)

                    // الكلمات المفتاحية التي تحدد الأقسام المعروضة
                    val keywords = listOf("سيرفر", "كأس", "كاس", "مباراة", "مباريات",
                        "أهداف", "اهداف", "ملخص", "بث", "رئيسي", "جديد", "قنوات")

                    val server3Categories = mutableListOf<Category>()
                    
                    // Each name is normalized before matching: the hamza forms of alef become a
                    // bare alef, runs of whitespace collapse to one space, and the text is
                    // lowercased and trimmed.
                    models.forEach { model ->
                        val name = model.name
                            .replace("أ", "ا").replace("إ", "ا")
                            .replace(Pattern.compile("\\s+").toRegex(), " ")
                            .lowercase().trim()

                        // Only models whose normalized name holds at least one keyword become
                        // categories; all others are ignored.
                        if (keywords.any { name.contains(it) }) {
                            // توحيد الاسم بناءً على الكلمة المفتاحية
                            val displayName = when {
                                // The first matching branch wins, so the shared-server checks must
                                // stay ahead of the plain numbered ones. For example, "سيرفر 2
                                // مشترك" becomes "سيرفر الثاني مشترك", not "سيرفر الثاني".
                                name.contains("عالم") || name.contains("world cup") || name.contains("كاس") -> "World CUP 2026"
                                name.contains("رئيسي") || name.contains("جميع") || name.contains("بث") -> "جميع القنوات"
                                name.contains("مشترك") && (name.contains("1") || name.contains("اول")) -> "سيرفر الاول مشترك"
                                name.contains("مشترك") && (name.contains("2") || name.contains("ثاني")) -> "سيرفر الثاني مشترك"
                                (name.contains("1") || name.contains("اول")) -> "سيرفر الاول"
                                (name.contains("2") || name.contains("ثاني")) -> "سيرفر الثاني"
                                (name.contains("3") || name.contains("ثالث")) -> "سيرفر الثالث"
                                (name.contains("4") || name.contains("رابع")) -> "سيرفر الرابع"
                                (name.contains("5") || name.contains("خامس")) -> "سيرفر الخامس"
                                (name.contains("6") || name.contains("سادس")) -> "سيرفر السادس"
                                (name.contains("7") || name.contains("سابع")) -> "سيرفر السابع"
                                else -> "سيرفرات البث"
                            }

                            // Every name the when above can produce has an entry in categoryIcons,
                            // so img is the drawable's resource URI.
                            val img = fragment.categoryIcons[displayName]?.let {
                                "android.resource://${context.packageName}/$it"
                            } ?: model.logo

                            // نتحقق هل الاسم مكرر، وإذا كان مكرر نضيف رقم داخلي لمنع تداخل الأكواد
                            var finalDisplayName = displayName
                            // Names must be unique because categoryIds is keyed by name. The first
                            // suffix is 2, so a second "سيرفر الاول" becomes "سيرفر الاول 2" and a
                            // third becomes "سيرفر الاول 3".
                            var index = 1
                            while (server3Categories.any { it.name == finalDisplayName }) {
                                index++
                                finalDisplayName = "$displayName $index"
                            }

                            server3Categories.add(Category(finalDisplayName, 0, img))
                            // A code that is not numeric is stored as -1.
                            fragment.categoryIds[finalDisplayName] = model.code.toIntOrNull() ?: -1
                        }
                    }
                    
                    // CategoryWorldCupComparator decides the order; a list of zero or one row is
                    // left as built.
                    if (server3Categories.size > 1) {
                        server3Categories.sortWith(CategoryWorldCupComparator<Category>())
                    }
                    categories.addAll(server3Categories)
                }

                else -> {}
            }

            // The list update touches views, so it has to run on the main thread.
            withContext(Dispatchers.Main) {
                fragment.updateCategoryList(categories)
            }
        }
    }
    
    /**
     * Binds the view, builds the adapter with a category click listener, wires the server-change
     * card and the banner, and then loads the default server.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding = FragmentHomeBinding.bind(view)
        val context = requireContext()
        
        serverId = SourceRegistry.defaultSource.sourceId
        
        val categoryClickListener = CategorySelectListener(this)
        homeCategoryAdapter = HomeCategoryAdapter(context, categoryClickListener)
        
        binding!!.let { b ->
            b.recyclerHomeCategories.apply {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                adapter = homeCategoryAdapter
            }
            
            b.cardChangeServer.setOnClickListener(ServerPickerClickListener(this))
            
            val bannerClickListener = ClickHandler(this, 1)
            b.imgBanner.setOnClickListener(bannerClickListener)
            
            selectServer(serverId)
        }
    }

    fun selectServer(id: String) {
        serverId = id
        
        // مزامنة المصدر المحدد مع الواجهة
        val selectedSource = SourceRegistry.findById(id)
        // An unknown id leaves the registry default unchanged, but serverId is still overwritten
        // and a load is still started.
        if (selectedSource != null) {
            SourceRegistry.defaultSource = selectedSource
        }

        // Any id other than the three known ones shows a fixed fallback label.
        binding!!.tvCurrentServerName.text = when (id) {
            "server1" -> getString(R.string.server_1)
            "server2" -> getString(R.string.server_2)
            "server3" -> getString(R.string.server_3)
            else -> "سيرفر غير معروف"
        }

        // The application context lets the background load keep working without holding the
        // fragment's context.
        val appContext = requireContext().applicationContext
        // The key is per server, for example "home_data_server2_v6".
        val cacheKey = "home_data_${id}_v6"
        // Cancelled so a slower load of the previous server can't overwrite this one's list.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            loadHomeData(appContext, cacheKey, id)
        }
    }
    
    fun openCategory(category: String, categoryId: Int, serverId: String) {
        // ChannelsListFragment reads these three argument keys: category name, server id and
        // category id.
        val fragment = ChannelsListFragment().apply {
            arguments = Bundle().apply {
                putString("category", category)
                putString("server_id", serverId)
                putInt("category_id", categoryId)
            }
        }
        // Added to the back stack, so pressing back returns to this list.
        parentFragmentManager.beginTransaction()
            .replace(R.id.nav_host_container, fragment)
            .addToBackStack(null)
            .commit()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
