/*
 * A dialog button handler whose lookup runs as a coroutine in the fragment's lifecycle scope, so
 * the lookup is tied to the fragment's lifecycle.
 */
package app.adapters

import android.app.Dialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.channels.HomeFragment
import app.channels.findAndOpenServer3WorldCup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Closes the dialog, then looks up server 3's World Cup section off the main thread and opens it;
 * mode is 1 for its only caller.
 */
class HomeCategoryDialogClickListener(val dialog: Dialog, val mode: Int, val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        // Dispatchers.IO keeps the lookup off the main thread; the dismiss has already run on the
        // click thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.findAndOpenServer3WorldCup() }
    }
}
