package model

/** One server 2 stream link of a channel, with the headers it must be played with. */
data class StreamLink(val name: String?, val url: String?, val userAgent: String?, val referer: String?)
