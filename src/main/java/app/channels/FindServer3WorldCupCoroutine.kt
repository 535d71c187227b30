/*
 * Opens the World Cup section from server3's home data. The raw /main response is read from the
 * HasonTV_Cache preferences, and is fetched and stored only when that entry is missing or blank;
 * it is then parsed into sections. Every UI step runs on the main dispatcher: it either opens the
 * matched category or shows a toast for no match, no response or any exception.
 */
package app.channels

import android.provider.Settings
import android.widget.Toast
import app.content.ContentParser
import app.server3.executeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * البحث عن سيرفر 3 + كأس العالم وفتح قسم كأس العالم فوراً
 */
suspend fun HomeFragment.findAndOpenServer3WorldCup() {
    val context = requireContext().applicationContext
    val deviceId = Settings.Secure.getString(context.contentResolver, "android_id") ?: "unknown_device"
    val cacheKey = "home_data_server3"

    try {
        val prefs = context.getSharedPreferences("HasonTV_Cache", android.content.Context.MODE_PRIVATE)
        var rawResponse = prefs.getString(cacheKey, null)
        if (rawResponse.isNullOrBlank()) {
            rawResponse = executeRequest("/main", deviceId)
            if (!rawResponse.isNullOrBlank()) {
                prefs.edit().putString(cacheKey, rawResponse).apply()
            }
        }

        if (!rawResponse.isNullOrBlank()) {
            val allSections = ContentParser.parseModels(rawResponse!!)
            // The first match wins. Either Arabic spelling, or a case-insensitive "World Cup",
            // qualifies.
            val worldCupSec = allSections.firstOrNull { it.name.contains("كأس العالم") || it.name.contains("كاس العالم") || it.name.contains("World Cup", ignoreCase=true) }
            
            withContext(Dispatchers.Main) {
                if (worldCupSec != null) {
                    // A non-numeric code, such as "wc", is passed as -1.
                    openCategory(worldCupSec.name, worldCupSec.code.toIntOrNull() ?: -1, "server3")
                } else {
                    // isAdded guards requireContext, which throws once the fragment is detached.
                    if(isAdded) Toast.makeText(requireContext(), "قسم كأس العالم غير متوفر", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
             withContext(Dispatchers.Main) {
                 if (isAdded) Toast.makeText(requireContext(), "فشل الاتصال بالسيرفر", Toast.LENGTH_SHORT).show()
             }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            if (isAdded) Toast.makeText(requireContext(), "حدث خطأ: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
