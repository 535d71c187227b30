/*
 * Shows the match list for the fixed server key "server1". onViewCreated attaches a MatchAdapter
 * to the RecyclerView, then starts loadMatchesCoroutine on the IO dispatcher. That coroutine first
 * shows any list already stored in the HasonTV_Cache preferences. It then fetches fresh data
 * through the data source registered for the key, and saves and shows it only when it differs from
 * the cache. Parsing runs off the main thread, while updateMatches is always called on Main.
 */
package app.channels

import android.content.Context
import android.provider.Settings
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MatchAdapter
import com.bravovex.hasontv.R
import com.bravovex.hasontv.databinding.FragmentMatchesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MatchesFragment : Fragment(R.layout.fragment_matches) {

    /**
     * Nulled in onDestroyView so the fragment does not keep the destroyed view's binding; the !!
     * in onViewCreated relies on it having just been set.
     */
    private var binding: FragmentMatchesBinding? = null
    lateinit var adapter: MatchAdapter
    var serverKey: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentMatchesBinding.bind(view)

        // Must be set before the coroutine starts, because both the cache key and the data source
        // lookup read it; with "server1" the key becomes "server_server1_matches".
        serverKey = "server1"
        val ctx = requireContext()
        adapter = MatchAdapter(ctx)
        binding!!.recyclerViewMatches.apply {
            layoutManager = LinearLayoutManager(ctx)
            setHasFixedSize(true)
            adapter = this@MatchesFragment.adapter
        }

        // The background work gets the application context for preferences and the content
        // resolver, rather than the fragment's own context.
        context?.applicationContext?.let { safeContext ->
            // أي عملية شبكة dispatch(IO)
            lifecycleScope.launch(Dispatchers.IO) { loadMatchesCoroutine(safeContext) }
        }
    }

    private suspend fun loadMatchesCoroutine(context: Context) {
        try {
            val cacheKey    = "server_${serverKey}_matches"
            val sharedPrefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
            val cachedData  = sharedPrefs.getString(cacheKey, null)

            if (!cachedData.isNullOrBlank()) {
                val matches = app.playlist.parseMatches(cachedData)
                withContext(Dispatchers.Main) {
                    updateMatches(matches, context)
                }
            }

            val deviceId = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID)

            // If no source is registered under the key, or it is not a Server1DataSource, the
            // function returns and only the cached list stays shown.
            val dataSource = app.source.SourceRegistry.findById(serverKey ?: "") as? app.playlist.Server1DataSource ?: return
            val freshData  = dataSource.fetchData(context, deviceId)

            // A null, blank or unchanged fetch leaves both the cache and the displayed list alone,
            // so no second identical update happens.
            if (!freshData.isNullOrBlank() && freshData != cachedData) {
                sharedPrefs.edit().putString(cacheKey, freshData).apply()
                val matches = app.playlist.parseMatches(freshData)
                withContext(Dispatchers.Main) {
                    updateMatches(matches, context)
                }
            }
        } catch (e: Exception) {
            Log.e("MatchesFragment", "❌ خطأ في تحميل مباريات السيرفر الأول: ${e.message}")
        }
    }

}
