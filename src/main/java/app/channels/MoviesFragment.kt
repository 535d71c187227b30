/*
 * Shows movie and series categories as tiles and opens a channel list for the one tapped.
 * onViewCreated sets up the list, adapter and search box, then starts loading on the IO
 * dispatcher. processMoviesData groups parsed entries into category tiles by keywords in their
 * names, sorts them, stores them in categories and hands them to the adapter on the main thread.
 * SearchTextWatcher later filters that same categories list, so search only sees tiles from the
 * last load.
 */
package app.channels

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ChannelAdapter
import app.content.ContentParser
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoviesFragment : Fragment(R.layout.fragment_movies) {

    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: ChannelAdapter
    var categories = listOf<ContentModel>()

    /**
     * Keys must exactly equal the category strings produced in processMoviesData; a category
     * missing here makes its tile fall back to the source entry's logo.
     */
    private val categoryIcons = mapOf(
        "افلام انمي" to R.drawable.ic_anime_movies,
        "انمي" to R.drawable.ic_anime_movies,
        "مسلسلات انمي" to R.drawable.ic_anime_movies,
        "كرتون" to R.drawable.ic_anime_movies,
        "المسلسلات العربية" to R.drawable.ic_arabic_series,
        "مسلسلات رمضان 2026" to R.drawable.ic_ramadan_series,
        "الأفلام العربية" to R.drawable.ic_arabic_movies,
        "الأفلام الأجنبية" to R.drawable.ic_foreign_movies,
        "المسلسلات التركية" to R.drawable.ic_turkish_series,
        "المسلسلات الأجنبية" to R.drawable.ic_foreign_series,
        "المصارعة الحرة" to R.drawable.ic_wrestling,
        "مسرحيات" to R.drawable.ic_theater,
        "المسلسلات الكورية" to R.drawable.ic_korean_series,
        "سبيستون" to R.drawable.ic_spacetoon,
        "المسلسلات الهندية" to R.drawable.ic_indian_series
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recycler_movies)
        // One span makes the grid a single column.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)
        recyclerView.setHasFixedSize(true)
        adapter = ChannelAdapter(requireContext()) { channel ->
            val catName = channel.name
            // A code that is not a number is passed on as category_id -1.
            val catId = channel.code.toIntOrNull() ?: -1
            val fragment = ChannelsListFragment().apply {
                arguments = Bundle().apply {
                    putString("category", catName)
                    putString("server_id", "server3")
                    putInt("category_id", catId)
                }
            }
            // Replacing the host container and adding to the back stack lets Back return to the
            // category tiles.
            parentFragmentManager.beginTransaction()
                .replace(R.id.nav_host_container, fragment)
                .addToBackStack(null)
                .commit()
        }
        adapter.showGrid = true
        recyclerView.adapter = adapter
        
        // The search field is nullable, so a layout without et_search just gets no filtering.
        val searchInput: android.widget.EditText? = view.findViewById(R.id.et_search)
        searchInput?.addTextChangedListener(SearchTextWatcher(this))

        // The application context is taken on the main thread before launching, because
        // requireContext throws if the fragment is detached while the IO work runs.
        val appContext = requireContext().applicationContext
        lifecycleScope.launch(Dispatchers.IO) {
            loadMoviesCoroutine(appContext)
        }
    }

    companion object {
        // Builds one category tile per recognised keyword group, keeping the first entry's code.
        suspend fun processMoviesData(fragment: MoviesFragment, content: String, context: Context) {
            val channels = ContentParser.parseModels(content)
            val categoryTiles = mutableListOf<ContentModel>()
            
            for (channel in channels) {
                // Alef forms with hamza or madda are folded to plain alef and Latin letters are
                // lowercased. For example, أفلام أنمي becomes افلام انمي, which matches both the
                // anime and film keywords and gives the افلام انمي tile.
                val normalizedName = channel.name.replace("أ", "ا").replace("إ", "ا").replace("آ", "ا")
                    .lowercase().trim()
                
                // Branches are tried in order and the first match wins: a name containing both
                // انمي and عربي goes to an anime category, never to an Arabic one.
                val finalCat: String? = when {
                    normalizedName.contains("انمي") || normalizedName.contains("انمى") || normalizedName.contains("anime") -> {
                        when {
                            normalizedName.contains("افلام") || normalizedName.contains("فيلم") -> "افلام انمي"
                            normalizedName.contains("مسلسل") || normalizedName.contains("حلقات") -> "مسلسلات انمي"
                            else -> "انمي"
                        }
                    }
                    normalizedName.contains("كرتون") || normalizedName.contains("اطفال") -> "كرتون"
                    normalizedName.contains("عربي") || normalizedName.contains("عربيه") -> {
                        if (normalizedName.contains("مسلسل")) "المسلسلات العربية" else "الأفلام العربية"
                    }
                    normalizedName.contains("رمضان") -> "مسلسلات رمضان 2026"
                    normalizedName.contains("اجنبي") || normalizedName.contains("اجنبيه") -> {
                        if (normalizedName.contains("مسلسل")) "المسلسلات الأجنبية" else "الأفلام الأجنبية"
                    }
                    normalizedName.contains("تركي") || normalizedName.contains("تركيه") -> "المسلسلات التركية"
                    normalizedName.contains("كوري") || normalizedName.contains("اسيوي") -> "المسلسلات الكورية"
                    normalizedName.contains("هندي") || normalizedName.contains("هنديه") -> "المسلسلات الهندية"
                    normalizedName.contains("مصارع") || normalizedName.contains("wwe") -> "المصارعة الحرة"
                    normalizedName.contains("مسرح") -> "مسرحيات"
                    normalizedName.contains("سبيس") || normalizedName.contains("spacetoon") -> "سبيستون"
                    else -> null
                }

                // Only the first entry mapped to a category creates its tile, so the tile carries
                // that entry's code as its id; later entries of the same category are dropped.
                if (finalCat != null && categoryTiles.none { it.name == finalCat }) {
                    val icon = fragment.categoryIcons[finalCat]
                    val logo: String = if (icon != null) {
                        "android.resource://" + context.packageName + "/" + icon
                    } else {
                        channel.logo
                    }
                    categoryTiles.add(
                        ContentModel(
                            finalCat,
                            logo,
                            "IS_CATEGORY",
                            code = channel.code
                        )
                    )
                }
            }

            // Tile order comes from ChannelRegionComparator, not from the order of the parsed
            // content.
            val sortedTiles = categoryTiles.sortedWith(ChannelRegionComparator<ContentModel>())
            // This is stored before the main-thread update, so the search watcher filters this
            // same sorted list.
            fragment.categories = sortedTiles
            
            withContext(Dispatchers.Main) {
                // The fragment may have been detached while parsing ran, so the adapter is only
                // touched while the fragment is still added.
                if (fragment.isAdded) {
                    fragment.adapter.updateChannels(sortedTiles)
                }
            }
        }
    }
}
