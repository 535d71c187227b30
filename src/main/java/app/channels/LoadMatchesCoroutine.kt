/*
 * Loads matches for MatchesFragment based on the type of source registered under its serverKey. A
 * server1 source loads through loadServer1Matches, while a CategoriesResult builds
 * MatchesServer2Action on the main thread. Any other source, including a null serverKey looked up
 * as "", shows a "not supported" toast. Exceptions are only logged.
 */
package app.channels

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.playlist.Server1DataSource
import app.server2.CategoriesResult
import app.source.SourceRegistry
import com.bravovex.hasontv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMatchesCoroutine(fragment: MatchesFragment, context: Context) {
    try {
        val source = SourceRegistry.findById(fragment.serverKey ?: "")
        when (source) {
            is Server1DataSource -> MatchesFragment.loadServer1Matches(fragment, context)
            is CategoriesResult -> withContext(Dispatchers.Main) { MatchesServer2Action(fragment) }
            else -> withContext(Dispatchers.Main) {
                // Skips the toast when the fragment is detached, since requireContext would throw
                // there.
                if (!fragment.isAdded) return@withContext
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.server_not_supported_matches),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    } catch (e: Exception) {
        Log.e("MatchesFragment", "❌ خطأ في تحميل المباريات: ${e.message}")
    }
}
