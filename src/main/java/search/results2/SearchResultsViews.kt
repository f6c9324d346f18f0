package search.results2

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import homepage.SearchResultsBinding
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.widget.HorizontalChipFiltersView

/**
 * The views of the sheet of the results ([panel], the footer of the layout): the sheet itself
 * ([filterPanel]), its list of ads and the count of the results above it.
 */
internal class ResultsSheetViews(private val panel: MultiViewBinding) {

    val filterPanel: View
        get() = panel.root

    val adListView: AdListView
        get() = panel.primaryView as AdListView

    val resultsCount: TextView
        get() = panel.contentView as TextView
}

/** The chips of the filters of the search, under the name the screen gives them. */
internal val SearchResultsBinding.filterBar: HorizontalChipFiltersView
    get() = chipFilters

/** The chips of the filters of the search, as the collector of their state fills them. */
internal val SearchResultsBinding.chipFiltersList: HorizontalChipFiltersView
    get() = chipFilters

/** The sheet with the list of the results. */
internal val SearchResultsBinding.bottomSheetLayout: ResultsSheetViews
    get() = ResultsSheetViews(footerPanel)

/** The list of the results, in the sheet. */
internal val SearchResultsBinding.adListLayout: ResultsSheetViews
    get() = bottomSheetLayout

/** The floating button of the results, which the undo bar of a hidden ad lifts. */
internal val SearchResultsBinding.floatingContainer: View
    get() = fab

/** The box of the search, which opens its location. */
internal val SearchResultsBinding.searchBox: MaterialButton
    get() = filterButton

/** The container of the map of the results. */
internal val SearchResultsBinding.mapContainer: FrameLayout
    get() = root.findViewById(R.id.map_container)

/** The content under the app bar: the map and the fragments over it. */
internal val SearchResultsBinding.contentView: View
    get() = root.findViewById(R.id.coordinator)

/** The back button of the app bar. */
internal val SearchResultsBinding.toolbarBack: View
    get() = root.findViewById(R.id.toolbarBack)

/** The area of the map's carousel, shown while the carousel has ads. */
internal val SearchResultsBinding.carouselContainer: View
    get() = root.findViewById(R.id.carouselContainer)

/** The header of the results: the name of the search and how many ads it finds. */
internal class ResultsHeaderViews(root: View) {
    val titleView: View = root.findViewById(R.id.headerTitle)
    val subtitleView: View = root.findViewById(R.id.headerSubtitle)
}

internal val SearchResultsBinding.header: ResultsHeaderViews
    get() = ResultsHeaderViews(root)

/** The group of the chips of the filters, in the view that holds them. */
internal val databinding.HorizontalChipFiltersBinding.contentView: View
    get() = chipGroup
