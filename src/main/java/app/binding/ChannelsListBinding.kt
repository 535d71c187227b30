/*
 * A hand-written view binding: bind looks up the four views once from the given root and keeps
 * them as fields, so fragments don't call findViewById again.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovex.hasontv.R

/** The views of fragment_channels_list that the channel and favorites lists use. */
class ChannelsListBinding private constructor(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val back: ImageView = root.findViewById(R.id.back)
    val icon: ImageView = root.findViewById(R.id.icon)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)

    /**
     * The private constructor leaves bind as the only way to build one.
     */
    companion object {
        fun bind(view: View) = ChannelsListBinding(view)
    }
}
