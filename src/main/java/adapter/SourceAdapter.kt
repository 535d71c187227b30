/*
 * A RecyclerView adapter over a fixed pair list; each holder looks up its name view once when its
 * row is inflated, and binding only fills the text and the click. The list is read by position and
 * never changed here, so its size is the item count.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovex.hasontv.R

/**
 * Binds item_source rows, one per (name, url) source; a click passes that row's url to onSourceClick.
 */
class SourceAdapter(
    private val sources: List<Pair<String, String>>,
    private val onSourceClick: (String) -> Unit
) : RecyclerView.Adapter<SourceAdapter.SourceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_source, parent, false)
        return SourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: SourceViewHolder, position: Int) {
        val (name, url) = sources[position]
        holder.nameView.text = name
        // Set on every bind so that a recycled row calls back with the url of the position it now
        // shows.
        holder.itemView.setOnClickListener { onSourceClick(url) }
    }

    override fun getItemCount(): Int = sources.size

    class SourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_source_name)
    }
}
