/*
 * Handles clicks for three screens, picking the action from the integer kind given at
 * construction. Kind 0 treats target as NoInternetActivity and reopens MainActivity if a network
 * is up, otherwise it shows a toast. Kind 1 treats target as HomeFragment and opens a
 * server-choice dialog whose buttons get their own listeners. Any other kind treats target as
 * SettingsFragment and opens a share chooser. The handler keeps no state beyond its two
 * constructor fields.
 */
package app.support

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.Window
import android.widget.Toast
import app.adapters.ChannelDialogClickListener
import app.adapters.HomeCategoryDialogClickListener
import app.channels.HomeFragment
import app.channels.SettingsFragment
import app.channels.WorldCupClickListener
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.NoInternetActivity
import com.bravovex.hasontv.R

/**
 * The target must match the kind, because each branch casts it; a mismatched pair throws
 * ClassCastException only when the view is clicked.
 */
class ClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // NoInternetActivity: reopen MainActivity once a network is available
                val act = target as NoInternetActivity
                val cm = act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                // activeNetwork is null when there is no default network, so capabilities stays
                // null and hasInternet becomes false.
                val capabilities = if (network != null) cm.getNetworkCapabilities(network) else null

                // Only the transport type is checked, so a network reporting none of Wi-Fi,
                // cellular or Ethernet counts as offline.
                val hasInternet = capabilities != null && (
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        )

                if (hasInternet) {
                    act.startActivity(Intent(act, MainActivity::class.java))
                    // Finishing removes the no-internet screen, so Back from MainActivity does not
                    // lead back to it.
                    act.finish()
                } else {
                    Toast.makeText(act, act.getString(R.string.no_internet_desc), Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                // HomeFragment: world cup server selection dialog
                val fragment = target as HomeFragment
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                Dialog(fragment.requireContext()).apply {
                    // Window features must be requested before setContentView, so this call has to
                    // come first.
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(R.layout.dialog_world_cup)

                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The layout is set after the content view so the dialog spans the screen
                    // width and is only as tall as its content.
                    window?.setLayout(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // Each button listener receives this dialog and the fragment; the first and
                    // third also receive the number 1.
                    findViewById<View>(R.id.btn_wc_server1).setOnClickListener(
                        ChannelDialogClickListener(this, 1, fragment)
                    )
                    findViewById<View>(R.id.btn_wc_server2).setOnClickListener(
                        WorldCupClickListener(this, fragment)
                    )
                    // The third button is looked up as nullable, so a layout without it simply
                    // gets no listener, while a missing first or second button throws.
                    findViewById<View?>(R.id.btn_wc_server3)?.setOnClickListener(
                        HomeCategoryDialogClickListener(this, 1, fragment)
                    )

                    show()
                }
            }

            else -> {
                // SettingsFragment: share the app
                val fragment = target as SettingsFragment
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_app_promo))
                }
                // The chooser shows a picker every time instead of reusing a default share target.
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.share_via)))
            }
        }
    }
}
