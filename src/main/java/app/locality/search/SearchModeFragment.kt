/*
 * Sets up the search-mode screen. The toolbar's navigation and search-input clicks go to
 * NavigationClickListener with different action codes. Recent searches fill a grid through
 * RecentSearchesAdapter and a recent-searches section with its own paddings and click listeners.
 * Once the view exists, a coroutine on the view lifecycle scope starts the state collectors while
 * the fragment is STARTED. The host is kept as MapDrawCallbacks from onAttach to onDetach.
 */
package app.locality.search

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.theme.getDimensionPixels
import app.search.style.Padding
import it.mivenia.android.core.R
import it.mivenia.android.core.databinding.FragmentSearchModeBinding
import app.environment.EnvironmentConfig
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch

class SearchModeFragment : Fragment(R.layout.fragment_search_mode) {

    val binding by a_2.L<FragmentSearchModeBinding>(this, { FragmentSearchModeBinding.bind(it.requireView()) }) {}

    var listener: MapDrawCallbacks? = null

    lateinit var recentSearchesAdapter: RecentSearchesAdapter

    val viewModel: SearchModeViewModel by lazyViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is taken from the host only if it implements MapDrawCallbacks, and
        // otherwise it stays null.
        if (context is MapDrawCallbacks) {
            this.listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference on detach stops the fragment from calling into an activity it no
        // longer belongs to.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.searchToolbar.toolbar.setNavigationOnClickListener(NavigationClickListener(this, 1))
        binding.searchToolbar.searchInput.apply {
            setHint(R.string.search_main_page_hint)
            clearFocus()
        }
        recentSearchesAdapter = RecentSearchesAdapter(
            EnvironmentConfig.cached!!.resolveEnvironment(),
            viewModel::onSearchModeClick
        )
        with(binding.searchModeList) {
            // The column count comes from resources, so it can differ by configuration; the same
            // count goes to the layout manager, the span lookup and the spacing decoration.
            val columns = resources.getInteger(R.integer.column_total_count)
            adapter = recentSearchesAdapter
            layoutManager = GridLayoutManager(context, columns).apply {
                this.spanSizeLookup = FirstRowSpanLookup(columns)
            }
            addItemDecoration(
                GridSpacingDecoration(
                    resources,
                    columns
                )
            )
        }
        // Both paddings fall back to 0 if the section's context is null.
        val horizontalPadding =
            binding.recentSearchesSection.context?.getDimensionPixels(it.mivenia.android.utils.R.dimen.sp_4)
                ?: 0
        val verticalPadding =
            binding.recentSearchesSection.context?.getDimensionPixels(it.mivenia.android.utils.R.dimen.u8)
                ?: 0
        // The two row paddings differ only at the top: 0 for the first style and the sp_4 size for
        // the second.
        binding.recentSearchesSection.setViewBinder(
            RowViewFactory(
                firstStyle = Padding(
                    horizontalPadding,
                    top = 0,
                    end = horizontalPadding,
                    bottom = horizontalPadding
                ),
                secondStyle = Padding(
                    horizontalPadding,
                    top = horizontalPadding,
                    end = horizontalPadding,
                    bottom = horizontalPadding
                ),
                context = requireContext(),
                2
            )
        )
        binding.recentSearchesSection.setOnShowAllClickListener(RecentSearchClickListener(this))
        binding.recentSearchesSection.setOnListItemClickListener(
            RecentSearchClickListener(this)
        )
        binding.recentSearchesSection.sectionBinding.apply {
            // The section content gets the u8 size at start and end, while the header title and
            // show-all button get sp_4 on every side.
            sectionContent.setPaddingRelative(verticalPadding, 0, verticalPadding, 0)
            sectionHeader.sectionTitle.setPaddingRelative(
                horizontalPadding,
                horizontalPadding,
                horizontalPadding,
                horizontalPadding
            )
            sectionHeader.showAllButton.setPaddingRelative(
                horizontalPadding,
                horizontalPadding,
                horizontalPadding,
                horizontalPadding
            )
        }
        binding.searchToolbar.searchInput.setOnClickListener(
            NavigationClickListener(this, 0)
        )
        // Launching on the view lifecycle scope ties the collectors to the view, so they are
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = LifecycleStartCoroutine(this))
    }

    companion object

    /**
     * The host of the locality screens, which swaps their fragments (SelectLocalityActivity).
     */
    interface Navigator {
        fun replaceFragment(fragment: Fragment, tagFragment: String, needAnimation: Boolean)

        fun resetToFragment(removeCurrentLocation: Boolean, showCloseBtnOnToolbar: Boolean)

        fun resetToFragment(isNewSearch: Boolean, location: it.mivenia.android.geo.locality.domain.model.Location?)

        fun popAllAndFinish()
    }
}
