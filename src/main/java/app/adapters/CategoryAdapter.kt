/*
 * Shows categories as RecyclerView rows with the name, an item count and an icon picked by keyword
 * matching on the name, and hands the tapped Category to the constructor callback. Data arrives
 * only through the public categories list, which the owner replaces. Each bind reads that list by
 * position and rebuilds the whole row, because holders are recycled across positions.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.Category

class CategoryAdapter(
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so rows change only after the caller
     * invokes a notify method itself.
     */
    var categories: List<Category> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.nameView.text = category.name
        // The count is followed by a fixed Arabic label, so a count of 5 is shown as the number 5
        // and then that word.
        holder.countView.text = "${category.count} عنصر"

        // Assign matching logo icon for the category
        val nameLower = category.name.lowercase()
        // Branches are tested top to bottom and the first hit wins. For example, "beIN Sports"
        // lowercases to "bein sports" and takes the bein icon before the sports branch is reached.
        // Arabic keywords pass through lowercase() unchanged, and a name matching nothing falls
        // back to ic_logo.
        val iconRes = when {
            nameLower.contains("world cup") || nameLower.contains("بطولات") -> R.drawable.ic_cat_worldcup1
            nameLower.contains("bein") || nameLower.contains("كرة القدم") -> R.drawable.ic_cat_bein
            nameLower.contains("abudhabi") || nameLower.contains("أبوظبي") -> R.drawable.ic_cat_abudhabi
            nameLower.contains("kass") || nameLower.contains("كأس") -> R.drawable.ic_cat_alkass
            nameLower.contains("ثمانية") -> R.drawable.ic_cat_thamanya
            nameLower.contains("iraq") || nameLower.contains("عراق") -> R.drawable.ic_cat_iraq
            nameLower.contains("algeria") || nameLower.contains("جزائر") -> R.drawable.ic_cat_algeria
            nameLower.contains("saudi") || nameLower.contains("سعودي") -> R.drawable.ic_cat_saudi
            nameLower.contains("uae") || nameLower.contains("إمارات") -> R.drawable.ic_cat_uae
            nameLower.contains("morocco") || nameLower.contains("مغرب") -> R.drawable.ic_cat_morocco
            nameLower.contains("turkish") || nameLower.contains("ترك") -> R.drawable.ic_cat_turkey
            nameLower.contains("germany") || nameLower.contains("ألمان") -> R.drawable.ic_cat_germany
            nameLower.contains("sports") || nameLower.contains("رياض") || nameLower.contains("ألعاب") -> R.drawable.ic_cat_sports
            else -> R.drawable.ic_logo
        }
        holder.logoView.setImageResource(iconRes)

        // The listener is replaced on every bind so that a recycled row reports the category at
        // its current position, not an earlier one.
        holder.itemView.setOnClickListener {
            onCategoryClick(category)
        }
    }

    override fun getItemCount(): Int = categories.size

    /**
     * The views are looked up once per inflated row. Assigning the results to non-null types
     * throws if item_category lacks any of these ids.
     */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.categoryName)
        val countView: TextView = view.findViewById(R.id.categoryCount)
        val logoView: ImageView = view.findViewById(R.id.categoryLogo)
    }
}
