/*
 * Downloads a JSON document from url and saves the required player version, download address,
 * force flag and message in the AppSettings preferences. check must be called from a coroutine.
 * The blocking request runs on the caller's dispatcher, and only the preference write moves to
 * Main. A network error, timeout or invalid JSON is printed and leaves the preferences unchanged.
 */
package app.support

import android.content.Context
import com.bravovex.hasontv.MainActivity
import com.bravovex.hasontv.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PlayerStatusChecker(private val url: String, private val activity: MainActivity) {

    suspend fun check() {
        try {
            val response = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                useCaches = false
                setRequestProperty("Cache-Control", "no-cache")
                setRequestProperty("User-Agent", "Mozilla/5.0")
                // Connect and read each stop after 5000 ms, so a stalled server fails in about
                // five seconds per phase.
                connectTimeout = 5000
                readTimeout = 5000
            }.run { try { inputStream.bufferedReader().use { it.readText() } } finally { disconnect() } }

            val json = JSONObject(response)
            withContext(Dispatchers.Main) {
                val prefs = activity.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit()
                // Missing keys fall back to defaults; for example, a response without force_update
                // stores true.
                prefs.putString("req_player_version", json.optString("player_version_name", "1.0.0"))
                prefs.putString("req_player_url", json.optString("player_apk_url", "https://player-updates.example/"))
                prefs.putBoolean("req_player_force", json.optBoolean("force_update", true))
                prefs.putString("req_player_msg", json.optString("changelog", activity.getString(R.string.player_update_required)))
                prefs.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
