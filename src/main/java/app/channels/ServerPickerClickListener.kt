/*
 * Opens a server-choice dialog on click. It builds a titleless, full-width dialog, gives two
 * buttons listeners that dismiss it and pick a server on the shared fragment, and gives an
 * optional third button a CategoryDialogClickListener before showing it.
 */
package app.channels

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.adapters.CategoryDialogClickListener
import com.bravovex.hasontv.R

class ServerPickerClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Create dialog with server selection
        val dialog = Dialog(fragment.requireContext())
        // The no-title feature has to be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_server_selection)
        // A transparent window background lets the layout's own background show at the edges.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Server 1 button
        val btnServer1 = dialog.findViewById<View>(R.id.btn_select_server1)
        btnServer1.setOnClickListener(Server1ClickListener(dialog, fragment))

        // Server 2 button
        val btnServer2 = dialog.findViewById<View>(R.id.btn_select_server2)
        btnServer2.setOnClickListener(Server2ClickListener(dialog, fragment))

        // Server 3 button (إذا كان موجود في الـ layout)
        val btnServer3 = dialog.findViewById<View>(R.id.btn_select_server3)
        // findViewById returns null when the layout has no such id, so the third button stays
        // optional.
        if (btnServer3 != null) {
            btnServer3.setOnClickListener(CategoryDialogClickListener(dialog, 1, fragment))
        }

        dialog.show()
    }
}
