/*
 * When a network becomes available, posts a BackgroundTask with code 2 onto the main activity's UI
 * thread.
 */
package app.support

import android.net.ConnectivityManager
import android.net.Network
import com.bravovex.hasontv.MainActivity
import room.support.BackgroundTask

class NetworkAvailableCallback(private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        activity.runOnUiThread(
            BackgroundTask(activity, 2)
        )
    }
}
