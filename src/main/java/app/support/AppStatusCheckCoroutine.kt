/*
 * Fetches a JSON document by GET with 5-second connect and read timeouts, then passes it to
 * updateAppStatus. Any exception, such as a timeout, an HTTP error status or malformed JSON, is
 * caught and only printed.
 */
package app.support

import com.bravovex.hasontv.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

suspend fun checkAppStatus(url: String, activity: MainActivity) {
    try {
        val urlCon = URL(url).openConnection() as HttpURLConnection
        urlCon.setRequestMethod("GET")
        urlCon.connectTimeout = 5000
        urlCon.readTimeout = 5000
        val text = try { urlCon.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() } } finally { urlCon.disconnect() }
        val json = JSONObject(text)

        // Only this step switches to the main thread for UI work; the fetch itself runs on
        // whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            updateAppStatus(activity, json)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
