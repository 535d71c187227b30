/*
 * By default the id comes from getServerName, which returns an empty string unless overridden.
 */
package app.source

/**
 * A content server that SourceRegistry hands out; each source overrides sourceId or getServerName
 * with its own id.
 */
abstract class BaseServer {
    open val sourceId: String get() = getServerName()

    open fun getServerName(): String = ""
}
