/*
 * Shows matches as list rows with both teams, logos, channel, local start time and a live label or
 * countdown. refresh sorts the list by statusOf through MatchTimeComparator, then redraws it;
 * RefreshTask repeats that every second on the main-thread handler, and onDetachedFromRecyclerView
 * cancels any pending run. Start times are read as UTC from each model's date and time strings,
 * and a match counts as live for two hours after it starts.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.ChoiceClickListener
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.ContentModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MatchAdapter(
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var matches: List<ContentModel> = emptyList()

    /**
     * Kept so onDetachedFromRecyclerView can remove the posted task.
     */
    var refreshTask: Runnable? = null
    /**
     * Bound to the main looper, so refresh and notifyDataSetChanged run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // Sort key: 0 = live, 1 = upcoming, 2 = ended, 3 = unknown
    fun statusOf(model: ContentModel): Int {
        // Stays 3 when parsing returns null or throws.
        var status = 3
        try {
            val sdfServer = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            sdfServer.timeZone = TimeZone.getTimeZone("UTC")
            val startDate = sdfServer.parse("${model.date} ${model.time}")
            if (startDate != null) {
                val diff = startDate.time - System.currentTimeMillis()
                // Example: a start 30 minutes ago gives diff -1,800,000, above -7,200,000, so 0;
                // exactly two hours ago gives 2; any future start gives 1.
                status = if (diff <= 0 && diff > -MATCH_DURATION_MS) 0 else if (diff > 0) 1 else 2
            }
        } catch (e: Exception) {
        }
        return status
    }

    /** The sort key of the first ordering: both team names. */
    fun getTeamNamesSafe(model: ContentModel): String = "${model.team1} ${model.team2}"

    /** Orders the list by status (live, upcoming, ended) and redraws every row. */
    fun refresh() {
        // sortedWith is stable, so matches with equal status keep their earlier order; the sorted
        // result is a new list.
        matches = matches.sortedWith(FunctionComparator(MatchTimeComparator(this)))
        notifyDataSetChanged()
    }

    /** Refreshes the list, then again every second, so the countdowns move. */
    inner class RefreshTask : Runnable {
        override fun run() {
            refresh()
            // Reposts itself, so it runs until removed from the handler.
            handler.postDelayed(this, 1000)
        }
    }

    override fun getItemCount(): Int = matches.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MatchViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_match, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val m = matches[position]
        val vh = holder as MatchViewHolder

        // Static Data Binding
        vh.team1Name.text = m.team1
        vh.team2Name.text = m.team2
        vh.channelText.text = "${m.group} ... ${m.channelName}"

        // Image Loading
        val glideOptions = RequestOptions.circleCropTransform()
        // A rebind starts a new Glide request for the same view, which replaces the one left by
        // the row's previous item.
        Glide.with(context).load(m.logo1).apply(glideOptions).into(vh.team1Logo)
        Glide.with(context).load(m.logo2).apply(glideOptions).into(vh.team2Logo)

        // Parse the Server Time (UTC)
        try {
            val sdfServer = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            sdfServer.timeZone = TimeZone.getTimeZone("UTC")

            // Combine Date + Time strings safely
            val dateString = "${m.date} ${m.time}"
            val startDate = sdfServer.parse(dateString)

            if (startDate != null) {
                // The user's local time (e.g. 09:30 PM)
                val sdfUser = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                // Shows the same instant on the device's clock in 12-hour form; a 19:30 UTC start
                // reads 09:30 PM on a UTC+2 device.
                sdfUser.timeZone = TimeZone.getDefault()
                vh.timeText.text = sdfUser.format(startDate)

                // Status
                val nowMs = System.currentTimeMillis()
                val startMs = startDate.time
                val diff = startMs - nowMs

                // A diff of zero or below means started: live within two hours, ended after that;
                // a positive diff means upcoming.
                val (statusLabel, borderColor) = if (diff <= 0) {
                    if (diff > -MATCH_DURATION_MS) {
                        context.getString(R.string.live_now) to COLOR_LIVE
                    } else {
                        context.getString(R.string.match_ended) to COLOR_ENDED
                    }
                } else {
                    // Example: diff 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05"; hours
                    // are not wrapped at 24, so 30 hours ahead shows "30:00:00".
                    val hours = (diff / 3600000).toInt()
                    val minutes = (diff / 60000 % 60).toInt()
                    val seconds = (diff / 1000 % 60).toInt()
                    val remainingTime = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)

                    remainingTime to COLOR_UPCOMING
                }

                vh.statusText.text = statusLabel
                vh.statusText.setTextColor(Color.parseColor(borderColor))

                vh.statusText.setBackgroundResource(R.drawable.bg_icon_border)
            }
        } catch (e: Exception) {
            // Fallback
            vh.timeText.text = m.time
            vh.statusText.text = context.getString(R.string.undefined)
        }

        // Interactions
        vh.itemView.setOnClickListener(ChoiceClickListener(m, 1, this))

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops the once-a-second refresh once the list lets go of this adapter.
        refreshTask?.let { handler.removeCallbacks(it) }
        refreshTask = null
    }

    inner class MatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val team1Logo: ImageView = itemView.findViewById(R.id.img_team1)
        val team1Name: TextView = itemView.findViewById(R.id.tv_team1)
        val team2Logo: ImageView = itemView.findViewById(R.id.img_team2)
        val team2Name: TextView = itemView.findViewById(R.id.tv_team2)
        val statusText: TextView = itemView.findViewById(R.id.tv_match_status)
        val timeText: TextView = itemView.findViewById(R.id.tv_match_time)
        val channelText: TextView = itemView.findViewById(R.id.tv_tournament_channel)
    }

    private companion object {
        // Colors
        const val COLOR_LIVE = "#FF0055"
        const val COLOR_ENDED = "#AAAAAA"
        const val COLOR_UPCOMING = "#9D4DFF"

        // Time Constants
        const val MATCH_DURATION_MS = 2 * 60 * 60 * 1000L
    }
}
