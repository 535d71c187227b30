package app.server3

import android.content.DialogInterface
import android.view.View
import com.bravovex.hasontv.servers.server3.Server3PlayerActivity

// إظهار الـ WebView عند الضغط على زر الحوار
class ShowWebViewClickListener(private val activity: Server3PlayerActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The button index is ignored, so any dialog button shows the WebView.
        activity.webView.visibility = View.VISIBLE
    }
}
