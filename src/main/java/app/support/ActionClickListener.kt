/*
 * Runs one of two click actions chosen by the integer mode, casting the untyped target to the type
 * that action needs. A target of the wrong type for its mode throws a ClassCastException only when
 * the click happens. Any mode other than 0 or 1 makes the click do nothing. The permission path
 * either hands off to the fragment's permissionLauncher or only shows a toast.
 */
package app.support

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import app.channels.SettingsFragment
import androidx.core.content.ContextCompat

/**
 * mode 0 finishes every activity in the task, 1 handles the notification permission.
 */
class ActionClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                val activity = target as MainActivity
                activity.finishAffinity()
            }

            1 -> {
                val fragment = target as SettingsFragment
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so
                // older versions have nothing to request and just get the auto-enabled message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(),
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        fragment.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.notifications_already_enabled), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.notifications_auto_enabled), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
