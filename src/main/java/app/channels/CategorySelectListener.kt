/*
 * A function object handed to the home category list; each call reads the fragment's serverId and
 * categoryIds as they are at tap time.
 */
package app.channels

import com.bravovex.hasontv.models.Category

/** Opens a tapped home category with the id that loadCategories stored for it, or -1. */
class CategorySelectListener(private val fragment: HomeFragment) : (Category) -> Unit {
    override fun invoke(category: Category) {
        fragment.openCategory(category.name, fragment.categoryIds[category.name] ?: -1, fragment.serverId)
    }
}
