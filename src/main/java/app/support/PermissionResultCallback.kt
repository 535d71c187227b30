package app.support

import android.widget.Toast
import com.bravovex.hasontv.R
import androidx.activity.result.ActivityResultCallback
import app.channels.SettingsFragment

/**
 * The notification permission's result; target must be the SettingsFragment that asked.
 */
class PermissionResultCallback (
    private val target: Any
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        val activity = (target as SettingsFragment)
        // result must be a Boolean: true shows the success text, false the denial text.
        val allGranted = result as Boolean
        val msg =
            if (allGranted) activity.getString(R.string.notifications_enabled_success)
            else activity.getString(R.string.permission_denied)
        Toast.makeText(activity.requireContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
