/*
 * Match record where only streamUrl is mutable, and reassigning it changes equals and hashCode
 * results.
 */
package com.bravovex.hasontv.models

data class Match(
    val team1: String,
    val team2: String,
    val logo1: String = "",
    val logo2: String = "",
    val time: String = "",
    val date: String = "",
    val channelName: String = "",
    val group: String = "مباريات اليوم",
    var streamUrl: String = ""
)
