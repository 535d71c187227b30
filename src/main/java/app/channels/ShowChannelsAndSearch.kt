/*
 * Shows the fragment's channels and decides whether the search box appears. It needs an attached
 * fragment with a view, and it adds ChannelSearchTextWatcher only when the box is shown.
 */
package app.channels

import android.view.View
import android.widget.EditText
import com.bravovex.hasontv.R

fun showChannelsAndSearch(fragment: ChannelsListFragment) {
    if (!fragment.isAdded) return

    // Shows channels here; the watcher later filters allChannels.
    fragment.adapter.updateChannels(fragment.channels)

    val searchView = fragment.view?.findViewById<EditText>(R.id.et_search)
    if (searchView != null) {
        // عرض البحث حسب نوع القسم
        val categoryLower = fragment.category?.lowercase() ?: ""
        val supportedCategories = listOf(
            "فيلم", "افلام", "أفلام", "مسلسل", "مسرح",
            "انمي", "أنمي", "netflix", "shahid", "موفي"
        )
        // Substring match on the lowercased category, so "Netflix Movies" matches "netflix"; a
        // null category matches nothing. Any category on "server3" gets search.
        val isSupported = supportedCategories.any { categoryLower.contains(it) }

        if (isSupported || fragment.serverId == "server3") {
            searchView.visibility = View.VISIBLE
            searchView.addTextChangedListener(ChannelSearchTextWatcher(fragment))
        } else {
            // A hidden box gets no watcher, so nothing can filter the list.
            searchView.visibility = View.GONE
        }
    }
}
