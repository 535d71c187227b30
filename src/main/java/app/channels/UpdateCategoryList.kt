/*
 * An extension on HomeFragment that forwards loaded categories to its home adapter.
 */
package app.channels

import com.bravovex.hasontv.models.Category

/**
 * تحديث قائمة الأقسام بالبيانات الجديدة من المصدر
 */
fun HomeFragment.updateCategoryList(categories: List<Category>) {
    // The result can arrive after the fragment has detached.
    if (!isAdded) return
    homeCategoryAdapter.updateCategories(categories)
}
