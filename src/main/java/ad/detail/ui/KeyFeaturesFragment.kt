/*
 * Toolbar screen listing key features in a RecyclerView. createContentView inflates the list and
 * builds the binding that onViewCreated needs, so the two must run in that order. onViewCreated
 * configures the list and adapter. It then collects the view model's key-features flow into a
 * StateCollector while the fragment is at least started.
 */
package ad.detail.ui

import ad.detail.action.StateCollector
import ad.detail.row.KeyFeaturesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import screens.ToolbarFragment
import androidx.viewbinding.ViewBindings
import homepage.RecyclerListBinding2
import it.mivenia.android.R
import kotlinx.coroutines.launch
import ui.recycler.DividerDecoration

class KeyFeaturesFragment : ToolbarFragment() {
    private val viewModel: KeyFeaturesViewModel by viewModels {
        KeyFeaturesViewModel.Factory(this)
    }

    var adapter: KeyFeaturesAdapter? = null

    private lateinit var binding: RecyclerListBinding2

    override val title: String
        get() = getString(R.string.key_features)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.recycler_list, container, false)
        val recyclerView = ViewBindings.findChildViewById(view, R.id.checkboxGroupView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.checkboxGroupView))
        // The cast throws unless the layout's root is a LinearLayout.
        binding = RecyclerListBinding2(view as LinearLayout, recyclerView, 0)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.also {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(DividerDecoration(requireContext()))
            // Mode 0 is the branch that casts its target to KeyFeaturesFragment; any other mode
            // would cast to SurfaceFragment and fail here.
            it.addOnScrollListener(ToolbarScrollListener(this, 0))

            // Icons are enabled before the adapter is attached to the list.
            adapter = KeyFeaturesAdapter().also { adapter ->
                adapter.iconsEnabled = true
            }
            binding.recyclerView.setAdapter(adapter)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection follows the fragment's own lifecycle: it is cancelled below STARTED and
            // relaunched when the fragment returns. The outer job ends with the view's lifecycle.
            this@KeyFeaturesFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.keyFeatures.collect(
                        StateCollector(this@KeyFeaturesFragment, 1),
                    )
                }
            }
        }
    }
}
