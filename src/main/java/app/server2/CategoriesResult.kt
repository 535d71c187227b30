/*
 * The server 2 source. An instance gives the registry id and the category names, and the companion
 * builds request paths for Server2Api. Each fetch blocks and returns null on failure.
 */
package app.server2

import app.source.BaseServer

/** Server 2: a JSON API of categories, their channels and each channel's stream links. */
class CategoriesResult : BaseServer() {

    override val sourceId: String = "server2"

    /** The categories the home screen lists, in this order ("World CUP 2026" is "beIN SPORTS MAX" there). */
    val names: List<String> = listOf(
        "World CUP 2026", "BEIN SPORTS", "ARABIC SPORTS", "ABUDHABI CHA", "AL KASS CHANN", "SPORTS CH"
    )

    companion object {
        fun fetchServerData(path: String): String? = Server2Api.get(path)

        fun fetchChannelStream(id: Int): String? = Server2Api.get("/channel/$id")

        // Example: id 7 requests "/categories?parent_id=7".
        fun fetchSubCategories(id: Int): String? = Server2Api.get("/categories?parent_id=$id")
    }
}
