package app.support

import android.content.Intent
import android.database.Cursor
import android.widget.Toast
import com.bravovex.hasontv.R
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import app.channels.SettingsFragment
import j3.v_2
import q6.n0_2
import q6.p0_2

/**
 * One object serves several callback interfaces. Each override casts target to the type it needs,
 * so the wrong target type throws ClassCastException.
 */
class PermissionResultCallback (
    private val target: Any
) : NavigationView.b_2,
    j4.f_2,
    androidx.activity.result.b_2,
    k3.b_2.a_2,
    v_2.a_2,
    j4.d_2 {
    override fun a(result: Any?) {
        val activity = (target as SettingsFragment)
        // result must be a Boolean: true shows the success text, false the denial text.
        val allGranted = result as Boolean
        val msg =
            if (allGranted) activity.getString(R.string.notifications_enabled_success)
            else activity.getString(R.string.permission_denied)
        Toast.makeText(activity.requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun apply(cursor: Any?): Any? {
        val dbWriteQueue = (target as v_2)
        val pendingList = (cursor as Cursor)

        // Reads each remaining row as an int in column 0 and a string in column 1, passing both on
        // with MESSAGE_TOO_OLD.
        while (pendingList.moveToNext()) {
            val id = pendingList.getInt(0)
            val pkg = pendingList.getString(1)
            dbWriteQueue.b(id, f3.c_2.a_2.MESSAGE_TOO_OLD, pkg)
        }
        return null
    }

    override fun b(task: j4.i_2) {
        val intent = target as Intent
        p0_2.a(intent)
    }

    override fun c(state: Any?) {
        val firebaseMessaging = (target as FirebaseMessaging)
        val reg = (state as n0_2)

        if (firebaseMessaging.f.b() && reg.h.a() != null) {
            // g is read while holding the lock on reg; e(0L) runs only when it is false.
            val isSynced = synchronized(reg) { reg.g }

            if (!isSynced) {
                reg.e(0L)
            }
        }
    }

    override fun execute(): Any? {
        val taskRunner = (target as j3.d_2)
        return taskRunner.j()
    }
}
