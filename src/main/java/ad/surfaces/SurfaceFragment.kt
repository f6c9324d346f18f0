/*
 * Shows a list of surface entries in a RecyclerView under a toolbar. The view model is built
 * lazily from a SurfaceData argument and a section title. createContentView sets the binding, and
 * onViewCreated depends on it being set already. onViewCreated then wires up the list and adapter
 * and streams view model states into the adapter for as long as the view lives.
 */
package ad.surfaces

import ad.detail.ui.ToolbarScrollListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import bundleext.getParcelableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import homepage.RecyclerListBinding
import it.mivenia.android.R
import kotlinx.coroutines.launch
import screens.ToolbarFragment
import ui.recycler.DividerDecoration

class SurfaceFragment : ToolbarFragment() {

    /**
     * Built on first access. The !! means the arguments must hold a SurfaceData under
     * arg_consistency, or a NullPointerException is thrown.
     */
    private val viewModel by viewModels<AddFeatureViewModel> {
        viewModelFactory {
            initializer {
                AddFeatureViewModel(
                    requireArguments().getParcelableCompat("arg_consistency", SurfaceData::class.java)!!,
                    getString(R.string.section_surfaces_title)
                )
            }
        }
    }
    private lateinit var binding: RecyclerListBinding
    private lateinit var adapter: FeatureSurfaceAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(requireContext()))
            addOnScrollListener(ToolbarScrollListener(this@SurfaceFragment, 1))
        }

        adapter = FeatureSurfaceAdapter()
        binding.recyclerView.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted state is cast to SurfaceUiState, so any other state type throws
            // ClassCastException. Collecting in the view lifecycle scope stops collection when the
            // view is destroyed.
            viewModel.state.collect { adapter.submit(it as SurfaceUiState) }
        }
    }

    override val title: String
        get() = getString(R.string.ad_advanceSettings_features_scrollCta_headline2)
}
