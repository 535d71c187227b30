/*
 * The path is appended as it is, so it needs a leading slash, as the paths built in
 * CategoriesResult have.
 */
package app.server2

import network.NetworkClient

/** GET requests to server 2's JSON API; the base URL is the system property hasontv.server2.url. */
object Server2Api {
    fun get(path: String): String? =
        NetworkClient.get(System.getProperty("hasontv.server2.url", "https://server2.example/api") + path)
}
