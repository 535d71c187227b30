/*
 * Stand-in content servers, for the tests and the start command (README): one program on this
 * machine serving, from the data files in a folder (stubs/data), server 1 (the M3U playlist),
 * server 2 (the JSON API, filtered by id) and server 3 (the discovery document pointing back at
 * itself, and its API over TLS with a certificate made at start, each answer Base64-encoded as
 * stubs/main's SecureEncryptor stand-in expects), and the app-status and player-status answers. "{{base}}" in a data file is this server's own
 * http address, so links point at this machine.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import javax.net.ssl.HttpsURLConnection
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONArray
import org.json.JSONObject

class StubServers(private val dataDir: File) : Closeable {
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val https = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val certificate = HeldCertificate.Builder()
        .addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build()

    val baseUrl = "http://127.0.0.1:${http.address.port}"
    val server3Host = "127.0.0.1:${https.address.port}"
    /** Server 3's user agent, announced in the discovery document; other agents are refused. */
    val userAgent = "HasonStub/1.0"

    init {
        http.createContext("/server1/") { it.reply(200, data("server1.m3u")) }
        http.createContext("/server2/") { server2(it) }
        http.createContext("/server3/discovery") { it.reply(200, discovery()) }
        http.createContext("/status/") { it.reply(200, data(it.requestURI.path.removePrefix("/status/") + "-status.json")) }
        https.httpsConfigurator = HttpsConfigurator(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext())
        https.createContext("/api/v6.2/") { server3(it) }
        http.start()
        https.start()
    }

    /** Points the app's address settings at these servers. */
    fun useSettings() {
        System.setProperty("hasontv.server1.url", "$baseUrl/server1/")
        System.setProperty("hasontv.server2.url", "$baseUrl/server2")
        System.setProperty("hasontv.server3.discovery", "$baseUrl/server3/discovery")
        System.setProperty("hasontv.status.url", "$baseUrl/status/app")
        System.setProperty("hasontv.player.status.url", "$baseUrl/status/player")
    }

    /** Makes this JVM's HttpsURLConnection trust the certificate made at start; only tests and the start call it. */
    fun trust() {
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory()
        )
    }

    private fun data(name: String) = File(dataDir, name).readText().replace("{{base}}", baseUrl)

    private fun server2(exchange: HttpExchange) {
        val json = JSONObject(data("server2.json"))
        val path = exchange.requestURI.path.removePrefix("/server2")
        val parent = exchange.requestURI.query?.substringAfter("parent_id=", "")?.toIntOrNull() ?: 0
        val answer = when {
            path == "/categories" -> select(json.getJSONArray("categories")) { it.optInt("parent_id", 0) == parent }
            path.matches(Regex("/categories/\\d+/channels")) ->
                select(json.getJSONArray("channels")) { it.optInt("category_id") == path.split("/")[2].toInt() }
            path.matches(Regex("/channel/\\d+")) ->
                select(json.getJSONArray("links")) { it.optInt("channel_id") == path.split("/")[2].toInt() }
            else -> return exchange.reply(404, "{}")
        }
        exchange.reply(200, JSONObject().put("data", answer).toString())
    }

    private fun select(all: JSONArray, keep: (JSONObject) -> Boolean) =
        JSONArray((0 until all.length()).map { all.get(it) }.filter { it !is JSONObject || keep(it) })

    private fun discovery(): String {
        val inner = JSONObject().put("ua", encode(userAgent.toByteArray())).put("x0", encode(server3Host.toByteArray()))
        val deflated = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out, Deflater()).use { it.write(inner.toString().toByteArray()) }
        }.toByteArray()
        val x = encode(encode(deflated).toByteArray())
        return JSONObject().put("fields", JSONObject().put("x", JSONObject().put("stringValue", x))).toString()
    }

    private fun server3(exchange: HttpExchange) {
        val json = JSONObject(data("server3.json"))
        val path = exchange.requestURI.path.removePrefix("/api/v6.2")
        val answer = when {
            exchange.requestHeaders.getFirst("User-Agent") != userAgent -> null
            exchange.requestMethod != "POST" -> null
            path == "/main" -> json.getJSONObject("main")
            path.startsWith("/category/") -> json.getJSONObject("categories").optJSONObject(path.removePrefix("/category/"))
            else -> null
        } ?: return exchange.reply(404, "<!DOCTYPE html><p>not found</p>")
        exchange.reply(200, encode(answer.toString().toByteArray()))
    }

    private fun encode(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)

    private fun HttpExchange.reply(status: Int, body: String) {
        val bytes = body.toByteArray()
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    override fun close() {
        http.stop(0)
        https.stop(0)
    }
}
