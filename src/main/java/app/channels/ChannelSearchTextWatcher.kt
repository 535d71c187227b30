/*
 * Filters channels as the user types. Only afterTextChanged does any work: it builds a new list
 * each time and gives it to the fragment's adapter, and it only reads the fragment's allChannels.
 */
package app.channels

import android.text.Editable
import android.text.TextWatcher
import com.bravovex.hasontv.models.ContentModel

// مستمع البحث — يستخدم فقط في الأقسام المدعومة
class ChannelSearchTextWatcher(private val fragment: ChannelsListFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Case-insensitive substring filter over allChannels, not the displayed list; an empty
        // query brings every channel back.
        val query = s.toString().lowercase()
        val filtered = ArrayList<ContentModel>()
        // Example: the query "sp" keeps "Sports 1", because its lowercased name "sports 1"
        // contains "sp".
        for (channel in fragment.allChannels) {
            val name = channel.name.lowercase()
            if (name.contains(query)) filtered.add(channel)
        }
        fragment.adapter.updateChannels(filtered)
    }
}
