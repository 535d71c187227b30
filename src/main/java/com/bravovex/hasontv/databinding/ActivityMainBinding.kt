/*
 * A hand-built binding: inflate creates activity_main with no parent and looks up the four views
 * once.
 */
package com.bravovex.hasontv.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.bravovex.hasontv.R
import com.google.android.material.navigation.NavigationView

/** The views of activity_main that MainActivity and its listeners use. */
class ActivityMainBinding private constructor(val root: View) {
    val drawerLayout: DrawerLayout = root.findViewById(R.id.drawer_layout)
    val navView: NavigationView = root.findViewById(R.id.nav_view)
    val btnMenu: View = root.findViewById(R.id.btn_menu)
    val btnNotifications: View = root.findViewById(R.id.btn_notifications)

    companion object {
        // With a null parent the layout's root parameters are not applied; MainActivity attaches
        // the view through setContentView afterwards.
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
