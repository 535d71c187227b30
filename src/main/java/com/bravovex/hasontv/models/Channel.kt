/*
 * Immutable channel record whose fields all default empty; Serializable marks it for Java
 * serialization.
 */
package com.bravovex.hasontv.models

import java.io.Serializable

data class Channel(
    val name: String = "",
    val logo: String = "",
    val streamUrl: String = "",
    val group: String = "",
    val code: String = "",
    val allUrls: List<String> = emptyList() // لإدارة الروابط المحتملة
) : Serializable
