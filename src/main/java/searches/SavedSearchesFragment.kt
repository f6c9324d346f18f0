package searches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.ObjectHolder
import app.main.events.OpenSearch
import app.util.AppUtils
import kotlinx.coroutines.launch

/**
 * The list of the user's saved searches with the status of [ARG_STATUS] (4, the saved ones, when absent;
 * 2 lists the recent searches). A click
 * on a row stores the search's sync data, and opens its results in the main screen
 * ([ObjectHolder.onItemClick]).
 */
class SavedSearchesFragment : Fragment() {

    val viewModel: SavedSearchesViewModel by viewModels {
        SavedSearchesViewModel.factory(requireContext().applicationContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = RecyclerView(inflater.context).apply {
        layoutManager = LinearLayoutManager(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SavedSearchAdapter(SavedSearchHost(this))
        adapter.clickListener = ObjectHolder(adapter)
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.searches.collect { adapter.submitList(it) } }
                viewModel.routeFlow.collect { route ->
                    if (route is OpenSearch) {
                        startActivity(
                            with(AppUtils) { requireContext().mainActivityIntent() }
                                .putExtra("search_args", route.search)
                        )
                    }
                }
            }
        }
        viewModel.load(arguments?.getInt(ARG_STATUS, STATUS_SAVED) ?: STATUS_SAVED)
    }

    companion object {
        const val ARG_STATUS = "search_status_arg"

        /** The status of the searches the user saved. */
        const val STATUS_SAVED = 4

        fun newInstance(status: Int): SavedSearchesFragment = SavedSearchesFragment().apply {
            arguments = Bundle().apply { putInt(ARG_STATUS, status) }
        }
    }
}
