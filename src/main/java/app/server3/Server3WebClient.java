/*
 * Watches a WebView for the video stream a page loads and passes the first usable URL to the
 * player activity. After each page load, an injected script sends the first http video source to
 * the page's AndroidBridge. Separately, every intercepted request whose URL names an m3u8 or mp4
 * file, and does not contain "ads" or "blank", is checked against the activity's videoFound flag.
 * Only the first such match is dispatched, on the UI thread.
 */
package app.server3;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravovex.hasontv.servers.server3.Server3PlayerActivity;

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
        // A missing request or URL becomes an empty string, which matches none of the filters
        // below, so the request just passes through.
        String url = request == null || request.getUrl() == null ? "" : request.getUrl().toString();
        if ((url.contains(".m3u8") || url.contains(".mp4")) && !url.contains("ads") && !url.contains("blank")) {
            // The flag is set before dispatching, so a later matching request, such as a second
            // .mp4 URL, skips the dispatch.
            if (!activity.videoFound) {
                activity.videoFound = true;
                // Posts the URL to the activity on its UI thread, because WebView calls
                // shouldInterceptRequest on a background thread.
                activity.runOnUiThread(new DispatchRunnable(url, 0, activity));
            }
        }
        // The default response is returned for matched and unmatched requests alike, so the
        // WebView still loads everything normally.
        return super.shouldInterceptRequest(view, request);
    }
}
