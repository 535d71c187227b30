package com.bravovex.hasontv.models

/**
 * موديل البيانات الموحد لأنواع المحتوى
 */
data class ContentModel(
    val name: String,
    val logo: String = "",
    val streamUrl: String = "",
    val type: String = "channel",
    val group: String = "عام",
    val code: String = "",
    val allUrls: List<String> = emptyList(), // دعم مصادر متعددة
    val sourcesMap: Map<String, String> = emptyMap(),

    // خصائص إضافية خاصة بقسم المباريات
    val time: String = "",
    val date: String = "",
    val team1: String = "",
    val team2: String = "",
    val logo1: String = "",
    val logo2: String = "",
    val channelName: String = ""
)
