/*
 * Loads movie categories in two steps: it shows the copy cached under "movies_categories_cache" at
 * once, then requests "/main" on the IO dispatcher. When the reply is non-blank and differs from
 * the cache, it is saved and processed again. Any exception, including one from processing, is
 * logged and ends the load.
 */
package app.channels

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.server3.executeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MoviesFragment.loadMoviesCoroutine(context: Context) {
    // Falls back to "unknown_device" when the ID is null, so the request always gets a value.
    val deviceId = Settings.Secure.getString(
        context.contentResolver, Settings.Secure.ANDROID_ID
    ) ?: "unknown_device"

    try {
        val sharedPrefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
        val cachedData  = sharedPrefs.getString("movies_categories_cache", null)

        // عرض البيانات المحفوظة فوراً
        if (!cachedData.isNullOrBlank()) {
            MoviesFragment.processMoviesData(this, cachedData, context)
        }

        // جلب جديد في الخلفية
        val freshData = withContext(Dispatchers.IO) { executeRequest("/main", deviceId) }

        // مقارنة والتطبيق
        if (!freshData.isNullOrBlank() && freshData != cachedData) {
            sharedPrefs.edit().putString("movies_categories_cache", freshData).apply()
            MoviesFragment.processMoviesData(this, freshData, context)
        }

    } catch (e: Exception) {
        Log.e("MoviesFragment", "❌ خطأ: ${e.message}")
    }
}
