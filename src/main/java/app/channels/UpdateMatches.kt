/*
 * Shows loaded matches sorted, then posts the adapter's refresh task once. An empty result leaves
 * the shown list as it is and at most shows a toast.
 */
package app.channels

import android.content.Context
import android.widget.Toast
import com.bravovex.hasontv.models.ContentModel

fun MatchesFragment.updateMatches(matches: List<ContentModel>, context: Context) {
    if (!isAdded) return

    if (matches.isEmpty()) {
        // Example: a serverKey of "1" gives the key "server_1_matches".
        val cacheKey = "server_${serverKey}_matches"
        val prefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
        // The no-matches toast appears only when nothing is cached under this server's key.
        if (prefs.getString(cacheKey, null) == null) {
            Toast.makeText(requireContext(), getString(com.bravovex.hasontv.R.string.no_matches_to_show), Toast.LENGTH_SHORT).show()
        }
        // An empty result never replaces the list already shown.
        return
    }

    // Matches are ordered by team names.
    adapter.matches = matches.sortedWith(compareBy { adapter.getTeamNamesSafe(it) })
    adapter.refresh()

    // Only one refresh task is posted; later calls keep the existing one.
    if (adapter.refreshTask == null) {
        adapter.refreshTask = adapter.RefreshTask().also { adapter.handler.post(it) }
    }
}
