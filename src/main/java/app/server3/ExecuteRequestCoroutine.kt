/*
 * Sends a request to the first base URL that gives a usable reply, finding the list of base URLs
 * on first use. Discovery fetches a JSON document, decrypts one field with SecureEncryptor,
 * Base64-decodes and inflates it, then stores a name and up to nine hosts in ChannelRegistry. The
 * request loop posts to each base URL in turn and decrypts the first usable reply.
 */
package app.server3

import android.util.Base64
import android.util.Log
import com.t4w.ostora516.utils.SecureEncryptor
import org.json.JSONObject
import java.util.zip.Inflater
import network.NetworkClient

suspend fun executeRequest(path: String, body: String): String? {
    // Discovery
    // Discovery runs only while the registry holds no channels. Once any channel is added,
    // later calls go straight to the network loop. The registry's lock lets one call discover
    // while the others wait, so no channel is added twice or while another call iterates.
    synchronized(ChannelRegistry.channels) {
        if (ChannelRegistry.channels.isEmpty()) {
            val success = try {
                val raw = NetworkClient.get(System.getProperty("hasontv.server3.discovery", "https://firestore.googleapis.com/v1/projects/YOUR_PROJECT_ID/databases/(default)/documents/c/n?key=YOUR_API_KEY"))
                if (raw != null) {
                    val fields = JSONObject(raw).getJSONObject("fields")
                    val encoded = fields.getJSONObject("x").getString("stringValue")
                    // Decryption comes before Base64 and inflating, so the decrypted text is
                    // itself the Base64 of the deflated JSON.
                    val plain = String(SecureEncryptor().decrypt(encoded.toByteArray()))
                    // Decompress payload
                    val decompressed = try {
                        val compressed = Base64.decode(plain, Base64.DEFAULT)
                        val inflater = Inflater()
                        inflater.setInput(compressed)
                        val out = java.io.ByteArrayOutputStream()
                        val buf = ByteArray(1024)
                        while (!inflater.finished()) {
                            val count = inflater.inflate(buf)
                            // A zero count means the inflater needs more input or a dictionary, so
                            // breaking here stops an endless loop on truncated data and keeps what
                            // was inflated so far.
                            if (count == 0) break
                            out.write(buf, 0, count)
                        }
                        out.close(); inflater.end()
                        out.toString("UTF-8")
                    } catch (_: Exception) { null }
                    if (decompressed != null) {
                        val config = JSONObject(decompressed)
                        val encodedName = config.getString("ua")
                        ChannelRegistry.channelName = String(Base64.decode(encodedName, Base64.DEFAULT), Charsets.UTF_8)
                        // Keys x0 to x8 are tried. A missing or bad key is skipped, so if only x0
                        // and x3 are present, two base URLs are stored.
                        for (i in 0..8) {
                            try {
                                val channelEnc = config.getString("x$i")
                                val channelUrl = String(Base64.decode(channelEnc, Base64.DEFAULT), Charsets.UTF_8)
                                if (channelUrl.isNotEmpty()) ChannelRegistry.channels.add("https://$channelUrl/api/v6.2")
                            } catch (_: Exception) {}
                        }
                        ChannelRegistry.channels.isNotEmpty()
                    } else false
                } else false
            } catch (_: Exception) { false }
            // Returning null leaves the registry empty, so the next call tries discovery again.
            if (!success) return null
        }
    }

    // Request
    for (baseUrl in ChannelRegistry.channels) {
        val fullUrl = "$baseUrl$path"
        try {
            val response = NetworkClient.post(fullUrl, body, ChannelRegistry.channelName)
            // An empty body or an HTML page counts as a failed base URL, and the loop moves on to
            // the next one.
            if (!response.isNullOrEmpty() && !response.startsWith("<!DOCTYPE", ignoreCase = true)) {
                return String(SecureEncryptor().decrypt(response.toByteArray()))
            }
        } catch (e: Exception) {
            Log.e("Server3Api", "❌ خطأ في الرابط $fullUrl: ${e.message}")
        }
    }
    return null
}
