/*
 * Wraps an already inflated fragment_home root. The four views are looked up once, when bind
 * builds the object, and the private constructor makes bind the only way in.
 */
package com.bravovex.hasontv.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravovex.hasontv.R

/** The views of fragment_home that HomeFragment uses. */
class FragmentHomeBinding private constructor(val root: View) {
    val recyclerHomeCategories: RecyclerView = root.findViewById(R.id.recyclerHomeCategories)
    val cardChangeServer: View = root.findViewById(R.id.cardChangeServer)
    val imgBanner: ImageView = root.findViewById(R.id.imgBanner)
    val tvCurrentServerName: TextView = root.findViewById(R.id.tvCurrentServerName)

    companion object {
        fun bind(view: View) = FragmentHomeBinding(view)
    }
}
