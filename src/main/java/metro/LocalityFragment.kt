package metro

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.main.events.CallbackAdapter
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentSelectMetroBinding
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.launch

/**
 * The screen where metro stations are picked, on a map or in a list of lines. Its view model
 * drives it; the routes, the search bar state and the messages it emits are applied while the
 * screen is started.
 */
class LocalityFragment : Fragment(R.layout.fragment_select_metro) {

    @get:JvmName("bindingValue")
    private val binding by a_2.L<FragmentSelectMetroBinding>(this, { FragmentSelectMetroBinding.bind(it.requireView()) }) {}

    @get:JvmName("viewModelValue")
    private val viewModel: MetroViewModel by viewModels { viewModelFactory { initializer { metroViewModel(this@LocalityFragment, createSavedStateHandle()) } } }

    fun getBinding(): FragmentSelectMetroBinding = binding

    fun getViewModel(): MetroViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(LocalityClickListener(this, 0))
        binding.searchCancelButton.setOnClickListener(LocalityClickListener(this, 1))
        binding.toggleMenu.setOnClickListener(LocalityClickListener(this, 2))
        binding.doneLayout.btnDone.setOnClickListener(LocalityClickListener(this, 3))
        binding.btnSelectedLocality.setOnClickListener(LocalityClickListener(this, 4))
        // A metro suggestion picked in the locality search opened from here comes back as a result.
        parentFragmentManager.setFragmentResultListener(
            "ON_METRO_SUGGESTION_CLICKED_KEY",
            viewLifecycleOwner,
            CallbackAdapter(this, 0),
        )
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch(block = CollectEventsLambda(this@LocalityFragment))
                launch(block = CollectUiStateLambda(this@LocalityFragment))
                launch(block = CollectMessagesLambda(this@LocalityFragment))
                launch { viewModel.loadingPageFlow.collect(LocalityEventCollector(this@LocalityFragment, 3)) }
            }
        }
    }

    companion object {

        /**
         * The screen for [location] and the [suggestion] it was picked from, each possibly null.
         * The arguments carry the flags the screen reads back: a new search, a search of metro
         * stations only, one opened from editing a search or from the search field.
         */
        @JvmStatic
        fun newInstance(
            location: Location?,
            suggestion: LocalitySearchSuggestion?,
            isNewSearch: Boolean,
            isOnlyMetroSearch: Boolean,
            isFromEditSearch: Boolean,
            isFromSearchInput: Boolean,
        ): LocalityFragment = LocalityFragment().apply {
            arguments = bundleOf(
                "location_args" to location,
                "city_suggestion" to suggestion,
                "is_new_search_args" to isNewSearch,
                "is_only_metro_search" to isOnlyMetroSearch,
                "is_from_edit_search" to isFromEditSearch,
                "is_from_search_input" to isFromSearchInput,
            )
        }
    }
}
