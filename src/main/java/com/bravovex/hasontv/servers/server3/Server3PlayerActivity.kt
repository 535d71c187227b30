/*
 * Finds a playable video behind an embed page. The WebView loads the page with JavaScript on, and
 * either the page bridge or Server3WebClient can report a video; the first report wins through
 * videoFound. A timer set when loading reaches 100% shows the fallback dialog if no report has
 * come in.
 */
package com.bravovex.hasontv.servers.server3

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.server3.DispatchRunnable
import app.server3.FinishActivityClickListener
import app.server3.Server3WebClient
import app.server3.ShowWebViewClickListener
import com.bravovex.hasontv.R

/**
 * Loads a server 3 embed page (the "url" extra) in a hidden WebView and hands the first video it
 * finds to the player; when none is found a few seconds after the page has loaded, it offers to
 * show the page or close.
 */
class Server3PlayerActivity : AppCompatActivity() {

    lateinit var webView: WebView
    /**
     * Title of the fallback dialog; empty when the extra is missing.
     */
    var videoTitle: String = ""
    @JvmField
    var videoFound = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server3_player)
        videoTitle = intent.getStringExtra("title") ?: ""
        webView = findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // "AndroidBridge" is the name page script calls, as in AndroidBridge.sendVideoUrl(url).
        webView.addJavascriptInterface(AndroidBridge(), "AndroidBridge")
        webView.webViewClient = Server3WebClient(this)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Example: the page finishes loading and five seconds pass with no video while the
                // activity is still alive, so the dialog shows. The check runs on the UI thread.
                if (newProgress == 100) view.postDelayed({ if (!videoFound && !isFinishing) showNoVideoDialog() }, 5000)
            }
        }
        // A missing url extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    private fun showNoVideoDialog() {
        AlertDialog.Builder(this)
            .setTitle(videoTitle)
            .setMessage(R.string.no_video_found)
            .setPositiveButton(R.string.show_page, ShowWebViewClickListener(this))
            .setNegativeButton(R.string.close, FinishActivityClickListener(this))
            .show()
    }

    /** The page script reports a video here, as Server3WebClient does for a matching request. */
    inner class AndroidBridge {
        @JavascriptInterface
        fun sendVideoUrl(url: String) {
            // Bridge calls arrive on a background thread; the flag lets only the first report
            // through.
            if (!videoFound) {
                videoFound = true
                // Handing off is moved to the UI thread because of that background thread.
                runOnUiThread(DispatchRunnable(url, 0, this@Server3PlayerActivity))
            }
        }
    }
}
