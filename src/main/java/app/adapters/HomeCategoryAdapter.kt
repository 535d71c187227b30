/*
 * Builds the home-screen category tiles, each with a title, a quality label read from digits in
 * the name and an icon from a keyword table, and passes the tapped Category to the callback. The
 * icon table mirrors CategoryAdapter's except that the sports branch has two extra keywords.
 * updateCategories replaces the list and redraws the tiles, while assigning categories directly
 * does neither.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovex.hasontv.R
import com.bravovex.hasontv.models.Category

class HomeCategoryAdapter(
    private val context: Context,
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<HomeCategoryAdapter.HomeCategoryViewHolder>() {

    var categories: List<Category> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCategoryViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_home_category, parent, false)
        return HomeCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HomeCategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.titleView.text = category.name

        val nameLower = category.name.lowercase()

        // Set quality label from the category name
        val qualityStringRes = when {
            nameLower.contains("1080") -> R.string.high_quality
            nameLower.contains("720") -> R.string.medium_quality
            nameLower.contains("360") -> R.string.low_quality
            nameLower.contains("244") -> R.string.very_low_quality
            else -> R.string.high_quality
        }
        holder.qualityView.text = context.getString(qualityStringRes)

        // Assign matching icon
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
            nameLower.contains("sports") || nameLower.contains("رياض") || nameLower.contains("ألعاب") || nameLower.contains("تنس") || nameLower.contains("سلة") -> R.drawable.ic_cat_sports
            else -> R.drawable.ic_logo
        }
        holder.iconView.setImageResource(iconRes)

        // The listener is rebound each time so that a recycled tile reports its current category.
        holder.itemView.setOnClickListener {
            onCategoryClick(category)
        }
    }

    override fun getItemCount(): Int = categories.size

    /** Replaces the whole list and redraws every tile. */
    fun updateCategories(newCategories: List<Category>) {
        categories = newCategories
        notifyDataSetChanged()
    }

    /**
     * All three views are non-null types, so item_home_category must contain every one of these
     * ids or holder creation throws.
     */
    class HomeCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tv_category_name)
        val qualityView: TextView = view.findViewById(R.id.tv_category_quality)
        val iconView: ImageView = view.findViewById(R.id.img_category_icon)
    }
}
