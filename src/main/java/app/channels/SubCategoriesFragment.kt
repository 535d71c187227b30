/*
 * Lists the subcategories of one parent category and opens the one the user taps. newInstance
 * stores the parent id, the parent name and the server id in the arguments Bundle, and
 * onViewCreated reads them back. It then builds the adapter and starts loadSubCategoriesCoroutine
 * on Dispatchers.IO to fill the list. That loader also fills categoryIds, which the tap handler
 * uses to turn a tapped name into the id passed to openClickedCategory.
 */
package app.channels

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CategoryAdapter
import app.databinding.ServerFragmentBinding
import com.bravovex.hasontv.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubCategoriesFragment : Fragment(R.layout.fragment_server) {

    var binding: ServerFragmentBinding? = null
    lateinit var adapter: CategoryAdapter
    /**
     * Keyed by display name, so only names returned by the latest load can be resolved to an id.
     */
    val categoryIds = mutableMapOf<String, Int>() // name -> id
    var parentId: Int = NO_ID
    var parentName: String = ""
    var serverId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ServerFragmentBinding(
            view.findViewById(R.id.btn_back),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.tv_category_title)
        )

        // getInt returns 0 for a missing key, which equals NO_ID, so a missing parent id looks the
        // same as the sentinel.
        parentId = arguments?.getInt("parent_id") ?: NO_ID
        parentName = arguments?.getString("parent_name") ?: getString(R.string.subcategories_default)
        serverId = arguments?.getString("server_id")

        binding!!.tvCategoryTitle.text = parentName
        binding!!.btnBack.setOnClickListener { parentFragmentManager.popBackStack() }

        adapter = CategoryAdapter { category ->
            var id = categoryIds[category.name] ?: NO_ID
            // One hard-coded name that has no id of its own borrows the id of another hard-coded
            // entry.
            if (id == NO_ID && category.name == "World CUP 2026") {
                id = categoryIds["beIN SPORTS MAX"] ?: NO_ID
            }

            // Any id of zero or below, including NO_ID, counts as not found and shows a toast
            // instead.
            if (id > 0) {
                // The application context is taken before launching, so the coroutine holds no
                // activity context.
                val ctx = context?.applicationContext ?: return@CategoryAdapter
                lifecycleScope.launch(Dispatchers.IO) {
                    openClickedCategory(category, id, this@SubCategoriesFragment, ctx)
                }
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.category_not_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            this.adapter = this@SubCategoriesFragment.adapter
        }

        val ctx = context?.applicationContext ?: return
        lifecycleScope.launch(Dispatchers.IO) {
            loadSubCategoriesCoroutine(this@SubCategoriesFragment, ctx)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view references do not outlive the view; the loader does not use binding
        // and checks isAdded instead.
        binding = null
    }

    companion object Factory {
        private val NO_ID: Int = 0
        fun newInstance(parentName: String, parentId: Int, serverId: String?): SubCategoriesFragment =
            SubCategoriesFragment().apply {
                arguments = Bundle().apply {
                    putInt("parent_id", parentId)
                    putString("parent_name", parentName)
                    putString("server_id", serverId)
                }
            }
    }
}
