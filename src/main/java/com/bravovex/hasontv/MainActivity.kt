/*
 * The entry activity. With no active network it hands off to NoInternetActivity and stops.
 * Otherwise it builds the drawer UI, shows Home on a fresh start, watches for VPN networks and
 * runs the status checks in the background. Every drawer screen swap goes through show, and
 * updateAppStatus reports back through showUpdateDialog.
 */
package com.bravovex.hasontv

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.channels.FavoritesFragment
import app.channels.HomeFragment
import app.channels.MatchesFragment
import app.channels.MoviesFragment
import app.channels.SettingsFragment
import app.support.ActionClickListener
import app.support.ChoiceClickListener
import app.support.DrawerOpenClickListener
import app.support.NetworkAvailableCallback
import app.support.NotificationClickListener
import app.support.PlayerStatusChecker
import app.support.checkAppStatus
import com.bravovex.hasontv.databinding.ActivityMainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: hosts the screens in nav_host_container, Home first, and reaches the others from
 * its drawer. The app-status and player-status addresses are the system properties
 * hasontv.status.url and hasontv.player.status.url.
 */
class MainActivity : AppCompatActivity() {

    /**
     * lateinit: assigned in onCreate only after the network check passes, so it stays unset if the
     * activity finished early.
     */
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val connectivity = getSystemService(ConnectivityManager::class.java)
        // Checks only that some network is active at launch.
        if (connectivity.activeNetwork == null) {
            startActivity(Intent(this, NoInternetActivity::class.java))
            // finish plus return keeps the rest of onCreate, binding included, from running.
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnMenu.setOnClickListener(DrawerOpenClickListener(this))
        binding.btnNotifications.setOnClickListener(NotificationClickListener(this, 0))
        // Any unlisted menu id falls back to Home; each tap creates a new fragment instance.
        binding.navView.setNavigationItemSelectedListener { item ->
            show(
                when (item.itemId) {
                    R.id.nav_matches -> MatchesFragment()
                    R.id.nav_movies -> MoviesFragment()
                    R.id.nav_favorites -> FavoritesFragment()
                    R.id.nav_settings -> SettingsFragment()
                    else -> HomeFragment()
                }
            )
            binding.drawerLayout.closeDrawers()
            // Returning true shows the tapped item as selected.
            true
        }
        // Only on a fresh start; after recreation the fragment manager restores the shown screen.
        if (savedInstanceState == null) show(HomeFragment())

        // A VPN network becoming available closes the app (BackgroundTask kind 2).
        connectivity.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build(),
            NetworkAvailableCallback(this)
        )

        // Both checks run one after the other on an IO thread in the activity's lifecycle scope;
        // the player check starts only after checkAppStatus returns.
        lifecycleScope.launch(Dispatchers.IO) {
            // System.getProperty returns the given default when the property is unset.
            checkAppStatus(System.getProperty("hasontv.status.url", "https://app-status.example/status.json"), this@MainActivity)
            PlayerStatusChecker(System.getProperty("hasontv.player.status.url", "https://app-status.example/player.json"), this@MainActivity).check()
        }
    }

    private fun show(fragment: Fragment) {
        // Drawer swaps add no back-stack entry, so back does not return to the previous drawer
        // screen.
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_container, fragment).commit()
    }

    /**
     * A forced update or maintenance can't be dismissed and offers only the exit button besides
     * the update; maintenance has no update button.
     */
    fun showUpdateDialog(title: String, message: String, apkUrl: String, force: Boolean, isMaintenance: Boolean) {
        // Example: force false and isMaintenance false give a cancelable dialog with only the
        // update button.
        val locked = force || isMaintenance
        val builder = AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(!locked)
        // The listeners are null here and set on the buttons after show, because getButton only
        // returns buttons once the dialog is shown. Handlers set that way keep a tap from closing
        // the dialog.
        if (!isMaintenance) builder.setPositiveButton(R.string.update_now, null)
        if (locked) builder.setNegativeButton(R.string.exit_app, null)
        val dialog = builder.show()
        // The ?. calls skip a button that was never added, such as the update button during
        // maintenance.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(ChoiceClickListener(this, 0, apkUrl))
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener(ActionClickListener(this, 0))
    }

    fun openUrl(url: String) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
