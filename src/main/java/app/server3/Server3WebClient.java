package app.server3;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravovex.hasontv.servers.server3.Server3PlayerActivity;

import kotlin.text.StringsKt;

/**
 * Finds a stream for Server3PlayerActivity two ways: a page script reporting a video element, and
 * matching request URLs.
 */
public final class Server3WebClient extends WebViewClient {
    public final Server3PlayerActivity activity;

    public Server3WebClient(Server3PlayerActivity server3PlayerActivity) {
        this.activity = server3PlayerActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            // Hands the first http video source to the page bridge, watching the DOM until one shows up.
            view.evaluateJavascript("javascript:(function() {\n    function checkVideo() {\n        var vids = document.getElementsByTagName('video');\n        if (vids.length > 0) {\n            var src = vids[0].src || vids[0].currentSrc;\n            if (src && src.startsWith('http')) {\n                AndroidBridge.sendVideoUrl(src);\n                return true;\n            }\n        }\n        return false;\n    }\n    if (!checkVideo()) {\n        var observer = new MutationObserver(function(mutations) {\n            if (checkVideo()) {\n                observer.disconnect();\n            }\n        });\n        observer.observe(document.body, { childList: true, subtree: true });\n    }\n})();",
                    null);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String str;
        Uri url;
        String uri;
        // A missing request or URL becomes an empty string, which matches nothing and passes
        // straight through.
        if (request == null || (url = request.getUrl()) == null || (uri = url.toString()) == null || (str = uri) == null) {
            str = "";
        }
        if ((StringsKt.contains(str, ".m3u8", false) || StringsKt.contains(str, ".mp4", false)) && !StringsKt.contains(str, "ads", false) && !StringsKt.contains(str, "blank", false)) {
            // videoFound stays set, so every later match is ignored.
            if (!activity.videoFound) {
                activity.videoFound = true;
                // WebView calls this method off the UI thread, so the player is started through
                // runOnUiThread.
                activity.runOnUiThread(new DispatchRunnable(str, 0, activity));
            }
        }
        return super.shouldInterceptRequest(view, request);
    }
}
