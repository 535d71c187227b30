/*
 * Sends one request per call through HttpURLConnection: get sends no body, and post writes a UTF-8
 * body with a User-Agent header. Both go through request, which returns a body only for a 2xx
 * status.
 */
package network

import java.net.HttpURLConnection
import java.net.URL

/**
 * Blocking HTTP client for the content servers: returns the response body, or null on a
 * connection failure or an HTTP error status. Call it off the main thread.
 */
object NetworkClient {

    fun get(url: String): String? = request(url, null, null)

    fun post(url: String, body: String, userAgent: String): String? = request(url, body, userAgent)

    private fun request(url: String, body: String?, userAgent: String?): String? = try {
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            // A body switches the method to POST.
            requestMethod = if (body == null) "GET" else "POST"
            // Each timeout is ten seconds, given in milliseconds.
            connectTimeout = 10000
            readTimeout = 10000
            if (userAgent != null) setRequestProperty("User-Agent", userAgent)
        }
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        }
        // Example: a 404 gives null, the same as a timeout caught below.
        if (connection.responseCode in 200..299) {
            connection.inputStream.bufferedReader(Charsets.UTF_8).readText()
        } else null
    } catch (e: Exception) {
        null
    }
}
