/*
 * Toggles one channel in the favorites list kept as JSON under "fav_channels", then recolors that
 * row's heart and shows a toast. ChannelAdapter reads the same preferences file and key on every
 * bind, so both must keep the same name-based matching and the same two tint colors.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.widget.Toast
import app.favorites.ChannelListTypeToken
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel

class FavoriteClickListener (
    private val adapter: ChannelAdapter,
    private val channel: ContentModel,
    private val holder: ChannelAdapter.ChannelViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = adapter.context

        // Handle Favorites logic
        val sharedPrefs = context.getSharedPreferences("HasontvFavorites", Context.MODE_PRIVATE)
        val gson = com.google.gson.Gson()
        val favoritesJson = sharedPrefs.getString("fav_channels", null)
        val favoritesList: MutableList<ContentModel> = if (favoritesJson != null) {
            val type = ChannelListTypeToken().type
            gson.fromJson(favoritesJson, type)
        } else {
            mutableListOf()
        }

        // Matching is by name. Only the first match is removed, and an added channel is stored
        // whole, so its full serialized fields go into the JSON.
        val index = favoritesList.indexOfFirst { it.name == channel.name }
        val added: Boolean
        if (index != -1) {
            favoritesList.removeAt(index)
            added = false
        } else {
            favoritesList.add(channel)
            added = true
        }

        // The whole list is rewritten each time. apply() updates the in-memory preferences at once
        // and writes to disk in the background, so the next bind already sees the change.
        sharedPrefs.edit().putString("fav_channels", gson.toJson(favoritesList)).apply()

        // Update visual state
        if (added) {
            holder.favoriteView?.setColorFilter(android.graphics.Color.parseColor("#FF004D"))
            val message = context.getString(R.string.added_to_favorites)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        } else {
            holder.favoriteView?.setColorFilter(android.graphics.Color.parseColor("#888888"))
            val message = context.getString(R.string.removed_from_favorites)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
