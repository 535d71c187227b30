/*
 * Decides what a tapped category leads to. Only a server 2 source can list subcategories. The
 * fetched JSON is parsed, and the result picks either a channel list or a deeper subcategory
 * screen. Each is pushed into the shared container with a back-stack entry. All UI steps switch to
 * Main and check isAdded first, and any failure ends in a log line and a toast.
 */
package app.channels

import android.content.Context
import android.util.Log
import android.os.Bundle
import android.widget.Toast
import app.misc.AppUtils
import app.source.SourceRegistry
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.server2.CategoriesResult

/**
 * Asks the fragment's server for the subcategories of [category] and opens them,
 * or opens the category's channels when there are none.
 */
suspend fun openClickedCategory(
    category: Category,
    categoryId: Int,
    fragment: SubCategoriesFragment,
    context: Context
) {
    // Any exception from the lookup, the request or the parsing lands in the catch below.
    try {
        // A missing server id is looked up as an empty string.
        val source = SourceRegistry.findById(fragment.serverId.orEmpty())
        
        // A source without category support only gets a toast, and nothing is opened.
        if (source !is CategoriesResult) {
            withContext(Dispatchers.Main) {
                // UI work runs on Main and is skipped once the fragment is detached. This avoids
                // toasts or transactions on a fragment that has left its activity.
                if (fragment.isAdded) {
                    Toast.makeText(context, context.getString(R.string.server_unavailable), Toast.LENGTH_SHORT).show()
                }
            }
            // Returns after the toast, before any request is made.
            return
        }
        
        // NetworkClient blocks, so this runs on the caller's dispatcher; only the UI steps move to
        // Main.
        val response = CategoriesResult.fetchSubCategories(categoryId)
        // A null or blank response counts as having no subcategories.
        val subCategories = response?.takeIf { it.isNotBlank() }?.let { AppUtils.parseCategories(it) }
        
        // With no subcategories, the category's channels open directly with its name, id and
        // server.
        if (subCategories.isNullOrEmpty()) {
            // لا توجد فئات فرعية -> عرض القنوات مباشرة
            withContext(Dispatchers.Main) {
                if (fragment.isAdded) {
                    // The channel list gets the category name, the server id (empty if missing)
                    // and the same id that the subcategories were fetched with.
                    val channelsFragment = ChannelsListFragment().apply {
                        arguments = Bundle().apply {
                            putString("category", category.name)
                            putString("server_id", fragment.serverId.orEmpty())
                            putInt("category_id", categoryId)
                        }
                    }
                    // parentFragmentManager makes the new screen replace this one in the shared
                    // container instead of nesting inside it.
                    val transaction = fragment.parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.nav_host_container, channelsFragment)
                    // Back returns to the current subcategory list.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        } else {
            // توجد فئات فرعية -> عرضها
            withContext(Dispatchers.Main) {
                if (fragment.isAdded) {
                    // With subcategories, another SubCategoriesFragment opens for this category on
                    // the same server.
                    val subFragment = SubCategoriesFragment.newInstance(
                        parentName = category.name,
                        parentId = categoryId,
                        serverId = fragment.serverId.orEmpty()
                    )
                    val transaction = fragment.parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.nav_host_container, subFragment)
                    // Each level pushes its own back-stack entry, so back walks up one level at a
                    // time.
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }
        }
    } catch (e: Exception) {
        // e.message may be null, which the template prints as "null".
        Log.e("SubCategoriesFragment", "❌ خطأ: ${e.message}")
        // Back on Main for the toast, since the failure may have happened on a background
        // dispatcher.
        withContext(Dispatchers.Main) {
            if (fragment.isAdded) {
                Toast.makeText(context, "${context.getString(R.string.error_prefix)}: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
