/*
 * Fetches a server1 playlist by id over the network and stores each non-blank response in shared
 * preferences. It falls back to the last stored copy when the response is blank or the request
 * throws.
 */
package app.playlist

import android.content.Context
import android.util.Log
import app.source.BaseServer
import network.NetworkClient

class Server1DataSource : BaseServer() {

    override val sourceId: String = "server1"

    /** The playlist groups the home screen lists, in order: the groups PlaylistParser assigns by tvg-number. */
    val channelNames: List<String> = listOf(
        "World CUP 2026", "BEIN SPORTS", "ARABIC SPORTS", "ABUDHABI CHA", "AL KASS CHANN", "MOROCCO", "IRAQ",
        "ثمانية", "Saudi Arabia", "Algeria", "UAE", "Turkish", "Germany", "SPORTS CH"
    )

    suspend fun fetchData(context: Context, id: String): String? {
        val baseUrl = System.getProperty("hasontv.server1.url", "https://iptv-proxy.example/")
        val cacheKey = "server1_data_$id"
        // Appends the current time as a t parameter so each request URL differs, joining with & if
        // the base already has a query; base "h/?k=1" and id "p" give "h/?k=1p&t=millis".
        val url = "${baseUrl}$id${if (baseUrl.contains("?")) "&" else "?"}t=${System.currentTimeMillis()}"
        return try {
            val result = NetworkClient.get(url)
            if (!result.isNullOrBlank()) {
                context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE).edit().putString(cacheKey, result).apply()
                result
            } else {
                val prefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
                prefs.getString(cacheKey, null)
            }
        } catch (e: Exception) {
            Log.e("Server1", "Error fetching fresh data: ${e.message}")
            val prefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
            prefs.getString(cacheKey, null)
        }
    }
}
