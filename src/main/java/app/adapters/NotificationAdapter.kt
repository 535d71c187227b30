/*
 * Shows notification items as rows with a title, a body and a delete button. Tapping the button
 * passes that row's item, through NotificationDeleteListener, to the dismisser given to the
 * constructor. The list is replaced by assigning notifications, and nothing here calls a notify
 * method, so the caller must tell the adapter when the list changes.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.notifications.NotificationItem
import app.support.NotificationDismisser
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R

class NotificationAdapter(
    context: MainActivity,
    onDeleteClick: NotificationDismisser
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = context
    /**
     * Kept as a plain function so NotificationDeleteListener can call it with one item.
     */
    val onDeleteClick: (NotificationItem) -> Unit = onDeleteClick

    var notifications: List<NotificationItem> = emptyList()

    override fun getItemCount(): Int = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return NotificationViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notif = notifications[position]
        val vh = holder as NotificationViewHolder

        vh.titleText.text = notif.title
        vh.bodyText.text = notif.message

        // A fresh listener on each bind means a recycled row always deletes the item it shows now.
        vh.deleteButton.setOnClickListener(NotificationDeleteListener(this,notif))
    }

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.tv_notif_title)
        val bodyText: TextView = itemView.findViewById(R.id.tv_notif_body)
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_notif)
    }
}
