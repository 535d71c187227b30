/*
 * Wraps the matches screen's single list view, found once in an inflated root; bind is the only
 * way to build one.
 */
package com.bravovex.hasontv.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravovex.hasontv.R

/** The views of fragment_matches that MatchesFragment uses. */
class FragmentMatchesBinding private constructor(val root: View) {
    val recyclerViewMatches: RecyclerView = root.findViewById(R.id.recyclerViewMatches)

    companion object {
        fun bind(view: View) = FragmentMatchesBinding(view)
    }
}
