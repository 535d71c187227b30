/*
 * Renders channels as list or grid rows showing a name, a quality badge taken from digits in the
 * name, a Glide-loaded logo and a favorite heart. The heart tint comes from the favorites JSON in
 * SharedPreferences, which FavoriteClickListener rewrites when the heart is tapped, so the next
 * bind shows the new state. Channels enter only through updateChannels. showGrid picks the layout
 * through the view type.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.favorites.ChannelListTypeToken
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel
import com.bumptech.glide.Glide

class ChannelAdapter(
    val context: Context,
    private val onChannelClick: (ContentModel) -> Unit,
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    private var channels: List<ContentModel> = emptyList()
    /**
     * The flag is read per position when rows are created. After flipping it, a full notify is
     * needed so that every row is re-inflated with the other layout.
     */
    var showGrid: Boolean = false

    /**
     * Every position gets the same type: 1 selects item_channel_grid and 0 selects item_channel.
     */
    override fun getItemViewType(position: Int): Int = if (showGrid) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val layoutId = if (viewType == 1) R.layout.item_channel_grid else R.layout.item_channel
        val view = LayoutInflater.from(context)
            .inflate(layoutId, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.nameView.text = channel.name

        // Quality Badge
        if (channel.name.contains("1080", ignoreCase = true)) {
            holder.qualityView?.text = context.getString(R.string.high_quality)
        } else if (channel.name.contains("720", ignoreCase = true)) {
            holder.qualityView?.text = context.getString(R.string.medium_quality)
        } else if (channel.name.contains("360", ignoreCase = true)) {
            holder.qualityView?.text = context.getString(R.string.low_quality)
        } else if (channel.name.contains("244", ignoreCase = true)) {
            holder.qualityView?.text = context.getString(R.string.very_low_quality)
        } else {
            holder.qualityView?.text = context.getString(R.string.live_broadcast)
        }

        // Load logo, falling back to the app logo on error
        if (channel.logo.isNotEmpty()) {
            Glide.with(context)
                .load(channel.logo)
                .error(R.drawable.ic_logo)
                .into(holder.logoView)
        } else {
            // Cancels a load still pending from the row's previous channel, which would
            // otherwise land later over this logo.
            Glide.with(context).clear(holder.logoView)
            holder.logoView.setImageResource(R.drawable.ic_logo)
        }

        holder.itemView.setOnClickListener {
            onChannelClick(channel)
        }

        // Apply Favorites state
        val sharedPrefs = context.getSharedPreferences("HasontvFavorites", Context.MODE_PRIVATE)
        val gson = com.google.gson.Gson()
        val favoritesJson = sharedPrefs.getString("fav_channels", null)
        val favorites: MutableList<ContentModel> = if (favoritesJson != null) {
            val type = ChannelListTypeToken().type
            gson.fromJson(favoritesJson, type)
        } else {
            mutableListOf()
        }
        // Matching is by name only, so two channels that share a name also share favorite state.
        val isFavorite = favorites.any { it.name == channel.name }
        
        // These two colors must match the ones FavoriteClickListener applies after a toggle, or
        // the heart changes shade on the next bind.
        if (isFavorite) {
            holder.favoriteView?.setColorFilter(android.graphics.Color.parseColor("#FF004D"))
        } else {
            holder.favoriteView?.setColorFilter(android.graphics.Color.parseColor("#888888"))
        }

        // Favorite toggle
        holder.favoriteView?.setOnClickListener(FavoriteClickListener(this, channel, holder))
    }

    override fun getItemCount(): Int = channels.size

    /**
     * Stores the given list reference as is and redraws every row.
     */
    fun updateChannels(newChannels: List<ContentModel>) {
        channels = newChannels
        notifyDataSetChanged()
    }

    class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.channelName)
        val logoView: ImageView = view.findViewById(R.id.channelLogo)
        val qualityView: TextView? = view.findViewById(R.id.tv_channel_quality)
        val favoriteView: ImageView? = view.findViewById(R.id.btnFavorite)
    }
}
