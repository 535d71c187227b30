/*
 * Keeps the fixed, ordered list of data sources and a reassignable default, which starts as the
 * first one.
 */
package app.source

import app.playlist.Server1DataSource
import app.server2.CategoriesResult
import app.server3.Server3Source

/**
 * Single place to register data sources.
 */
object SourceRegistry {

    val sources: List<BaseServer> = listOf(
        Server1DataSource(),
        CategoriesResult(),
        Server3Source(),
    )

    var defaultSource: BaseServer = sources.firstOrNull() ?: Server1DataSource()

    /**
     * Returns the first source whose sourceId matches, or null.
     */
    fun findById(id: String): BaseServer? = sources.find { it.sourceId == id }
}
