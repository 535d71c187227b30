/*
 * Filters the movies fragment's category tiles as the user types, matching each tile name
 * case-insensitively against the whole query; an empty query matches every tile and restores the
 * full list.
 */
package app.channels

import android.text.Editable

class SearchTextWatcher(private val fragment: MoviesFragment) : android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val query = s.toString().lowercase()
        val filtered = fragment.categories.filter { it.name.lowercase().contains(query) }
        fragment.adapter.updateChannels(filtered)
    }
}
