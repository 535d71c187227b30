package app.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_server that SubCategoriesFragment uses. */
class ServerFragmentBinding(val btnBack: View, val recyclerView: RecyclerView, val tvCategoryTitle: TextView)
