/*
 * Fills the home screen from cache first, then refreshes it from the network. Cached text under
 * cacheKey is rendered at once. The source id then picks the backend for fresh data, which is
 * stored and rendered only when it is non-blank and differs from the cache.
 */
package app.channels

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.server2.CategoriesResult
import app.server2.Server2Api
import app.playlist.Server1DataSource
import app.server3.executeRequest
import app.server3.Server3Source
import app.source.SourceRegistry

/**
 * جلب بيانات التصنيفات (الشاشة الرئيسية)
 */
suspend fun HomeFragment.loadHomeData(context: Context, cacheKey: String, source: String) {
    val prefs = context.getSharedPreferences("HasonTV_Cache", Context.MODE_PRIVATE)
    val cachedData = prefs.getString(cacheKey, null)

    if (!cachedData.isNullOrBlank()) {
        // Because this render runs before the fetch, loadCategories may run twice: once with
        // cached data and once with fresh data.
        HomeFragment.loadCategories(context, this, source, cachedData)
    }

    try {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        
        // جلب من الشبكة لتحديث البيانات
        val freshData: String = when (val ds = SourceRegistry.findById(source)) {
            is Server1DataSource -> ds.fetchData(context, deviceId!!)
            is CategoriesResult -> Server2Api.get("/categories")
            is Server3Source -> executeRequest("/main", deviceId ?: "unknown")
            else -> null
        } ?: return

        // A source that matches no branch gives null, so the elvis above returns early. Identical
        // data skips both the write and a redundant re-render.
        if (freshData.isNullOrBlank() || freshData == cachedData) return

        prefs.edit().putString(cacheKey, freshData).apply()
        HomeFragment.loadCategories(context, this, source, freshData)

    } catch (e: Exception) {
        Log.e("HomeFragment", "❌ خطأ في جلب البيانات: ${e.message}")
    }
}
