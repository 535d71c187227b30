package app.support

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import com.google.android.material.datepicker.q_2
import app.channels.SettingsFragment
import p5.m_2

/**
 * mode 0 finishes every activity in the task, 1 handles the notification permission, 2 works on a
 * q_2 target, and any other value calls u() on an m_2 target.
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
                // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions just
                // show a message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (d0.a_2.a(fragment.requireContext(),
                            Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        fragment.permissionLauncher.a(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.notifications_already_enabled), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.notifications_auto_enabled), Toast.LENGTH_SHORT).show()
                }
            }

            2 -> {
                val q = target as q_2<*>
                q.T.setEnabled(q.d().f())
                q.R.toggle()
                // G flips: 1 becomes 0, any other value becomes 1.
                val mode = if (q.G == 1) 0 else 1
                q.G = mode
                // A new G of 1 picks the toggle-to-calendar description; anything else picks
                // toggle-to-text.
                val contentDescription = q.R.getContext().getString(
                    if (mode == 1) R.string.mtrl_picker_toggle_to_calendar_input_mode else R.string.mtrl_picker_toggle_to_text_input_mode
                )
                q.R.setContentDescription(contentDescription)
                q.h()
            }

            else -> {
                val dialog = target as m_2
                dialog.u()
            }
        }
    }

}
