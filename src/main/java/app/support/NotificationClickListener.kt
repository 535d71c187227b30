/*
 * Mode 0 shows a dropdown of saved notifications under the clicked view, and any other mode pops
 * the fragment's back stack. The popup gets a fresh NotificationAdapter on each click. That
 * adapter also receives the same list and empty-text views through a NotificationDismisser.
 */
package app.support

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationAdapter
import app.channels.SubCategoriesFragment
import app.notifications.NotificationRepository
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R

class NotificationClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                val activity = target as MainActivity
                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.layout_notification_popup, null)
                // 320dp becomes device pixels; at a density of 2.0 that is 640 px.
                val widthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320f, activity.resources.displayMetrics).toInt()
                // The true argument makes the popup focusable, so it takes input while shown and
                // can be dismissed by touching outside it.
                val popupWindow = PopupWindow(popupView, widthInPx, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.elevation = 16f
                val recycler = popupView.findViewById<RecyclerView>(R.id.recycler_notifications)
                val tvEmpty = popupView.findViewById<TextView>(R.id.tv_empty_notifications)
                recycler.layoutManager = LinearLayoutManager(activity)
                val adapter = NotificationAdapter(activity, NotificationDismisser(activity, recycler, tvEmpty))
                recycler.adapter = adapter
                val list = NotificationRepository.loadNotifications(activity)
                // On an empty list the adapter is never given data and only the empty-state text
                // is visible.
                if (list.isEmpty()) {
                    tvEmpty.visibility = View.VISIBLE
                    recycler.visibility = View.GONE
                } else {
                    tvEmpty.visibility = View.GONE
                    recycler.visibility = View.VISIBLE
                    adapter.notifications = list
                    adapter.notifyDataSetChanged()
                }
                // The 15 offset is in raw pixels, not dp, and a null view here throws a
                // NullPointerException.
                popupWindow.showAsDropDown(v!!, 0, 15)
            }

            else -> {
                val fragment = target as SubCategoriesFragment
                fragment.parentFragmentManager.popBackStack()
            }

        }
    }

}
