/*
 * Fetches the subcategories of the fragment's parent from the source registered under its
 * serverId, fills the fragment's categoryIds map and gives display models to its adapter. UI work
 * switches to Dispatchers.Main and checks isAdded first, so a detached fragment is never touched.
 * A missing source or one that is not a CategoriesResult ends quietly, while a blank response, an
 * empty list or an exception each show a toast.
 */
package app.channels

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.misc.AppUtils
import app.server2.CategoriesResult
import app.source.SourceRegistry
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadSubCategoriesCoroutine(fragment: SubCategoriesFragment, ctx: Context) {
    try {
        val source = SourceRegistry.findById(fragment.serverId ?: "") ?: return
        if (source !is CategoriesResult) return

        val response = CategoriesResult.fetchSubCategories(fragment.parentId)
        if (response.isNullOrBlank()) {
             withContext(Dispatchers.Main) {
                if (fragment.isAdded)
                    Toast.makeText(ctx, ctx.getString(R.string.failed_to_fetch_subcategories), Toast.LENGTH_SHORT).show()
            }
            return
        }

        val entries = AppUtils.parseCategories(response)

        // Cleared before refilling so ids from an earlier load do not linger; if a name repeats,
        // its last entry's id wins.
        fragment.categoryIds.clear()
        entries.forEach { fragment.categoryIds[it.name] = it.id }

        val subCategories = entries.map {
            // Names containing this substring, ignoring case, get a fixed image URL, and every
            // other entry gets an empty one.
            Category(it.name, it.count, if (it.name.contains("beIN", true)) "https://media.example/img/channel.png" else "")
        }

        withContext(Dispatchers.Main) {
            if (!fragment.isAdded) return@withContext
            if (subCategories.isNotEmpty()) {
                fragment.adapter.categories = subCategories
                fragment.adapter.notifyDataSetChanged()
            } else {
                Toast.makeText(ctx, ctx.getString(R.string.no_sub_categories), Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        Log.e("SubCategoriesFragment", "❌ خطأ: ${e.message}")
        withContext(Dispatchers.Main) {
            if (fragment.isAdded)
                Toast.makeText(ctx, "${ctx.getString(R.string.error_prefix)}: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
