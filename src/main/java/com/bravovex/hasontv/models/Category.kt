/*
 * Immutable value holding one category's name and item count.
 */
package com.bravovex.hasontv.models

data class Category(
    val name: String,
    val count: Int,
    val logo: String = "",
    val code: String = ""
)
