/*
 * Reuses the channel-list layout for favorites. onViewCreated binds the views, builds an adapter
 * whose tap handler merges a channel's sources, attaches it to the recycler and loads the list.
 * Favorites are read from shared preferences on view creation and on every resume; nothing here
 * writes them. The binding is held only while the view exists.
 */
package app.channels

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ChannelAdapter
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.binding.ChannelsListBinding
import app.player.DownloadHelper

/**
 * Shows the favorite channels saved as JSON in shared preferences. Tapping a channel starts a
 * download offered with every source it has.
 */
class FavoritesFragment: Fragment(R.layout.fragment_channels_list) {

    /**
     * lateinit: onViewCreated sets it before loadFavoriteChannels first runs, and onResume, which
     * comes later in the lifecycle, relies on that.
     */
    lateinit var adapter: ChannelAdapter

    /**
     * Nullable so that onDestroyView can let go of the views while the fragment instance lives on.
     */
    var binding: ChannelsListBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ChannelsListBinding.bind(view)

        // The layout is shared with the channel list, so the title and icon are set for favorites
        // here.
        binding!!.title.text = getString(R.string.my_favorites)
        binding!!.icon.visibility = View.GONE

        //  إعداد الأدابتر وRecyclerView
        adapter = ChannelAdapter(requireContext()) { channel ->
            //  المفضلة تعرض كل الجودات
            val sources = mutableMapOf<String, String>()
            // The main source is added only when a stream URL exists. The later putAll overwrites
            // it if sourcesMap uses the same label.
            if (channel.streamUrl.isNotEmpty()) {
                sources[getString(R.string.main_source)] = channel.streamUrl
            }
            sources.putAll(channel.sourcesMap)
            // Example: streamUrl "u0" and sourcesMap {"HD": "u1"} give the main-source label first
            // and "HD" second, the insertion order of the map. No user agent or referer is passed.
            DownloadHelper.download(requireContext(), channel.name, sources, null, null)
        }

        binding!!.recycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Tells RecyclerView that content changes never change its own size, so it can skip a
            // relayout for them.
            setHasFixedSize(true)
            adapter = this@FavoritesFragment.adapter
        }

        //  تحميل القنوات المفضلة
        loadFavoriteChannels()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the list matches the stored favorites whenever the fragment
        // returns to the foreground.
        loadFavoriteChannels()
    }

    fun loadFavoriteChannels() {
        // Reads from storage on every call, so the fragment keeps no cached copy.
        val prefs = requireContext().getSharedPreferences("HasontvFavorites", Context.MODE_PRIVATE)
        val json = prefs.getString("fav_channels", null)

        // If nothing is stored under the key, the list is empty instead of null.
        val favorites = if (json == null) {
            mutableListOf<ContentModel>()
        } else {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build ContentModel items instead of plain maps.
            val type = object : TypeToken<MutableList<ContentModel>>() {}.type
            Gson().fromJson<MutableList<ContentModel>>(json, type)
        }

        // Hands the whole loaded list to the adapter on every call.
        adapter.updateChannels(favorites)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding once the view is gone. The binding!! calls are only valid between
        // onViewCreated and this point.
        binding = null
    }
}
