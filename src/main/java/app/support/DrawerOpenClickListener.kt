/*
 * Opens the activity's drawer from the start edge, which is left or right depending on layout
 * direction.
 */
package app.support

import android.view.Gravity
import android.view.View
import com.bravovex.hasontv.MainActivity

class DrawerOpenClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.binding.drawerLayout.openDrawer(Gravity.START)
    }
}
