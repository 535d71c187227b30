package app.support

import android.widget.Toast
import com.bravovex.hasontv.R
import androidx.activity.result.ActivityResultCallback
import app.channels.SettingsFragment

/**
 * The notification permission's result, shown by the SettingsFragment that asked.
 */
class PermissionResultCallback (
    private val fragment: SettingsFragment
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        // true shows the success text, false the denial text.
        val msg =
            if (result) fragment.getString(R.string.notifications_enabled_success)
            else fragment.getString(R.string.permission_denied)
        Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
