package app.sheet

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import homepage.FilterSectionBinding
import homepage.SearchResultsBinding
import it.mivenia.android.ad.collection.presentation.BlockDescendantsConstraintLayout
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton
import search.results2.ResultsSheetViews

/*
 * The views of the results screen that its sheet callback ([BottomSheetListener] kind 4) moves as
 * the sheet of the results opens and closes.
 */

/** The lead-message button over the map and the list: extended while the sheet is collapsed. */
internal val SearchResultsBinding.linearContainer: ExtendedScrollFloatingActionButton
    get() = fab

/** The lead-message button at the foot of the screen: shown while the sheet is half or fully open. */
internal val SearchResultsBinding.linearHeader: ExtendedScrollFloatingActionButton
    get() = secondaryFab

/** The sheet with the list of the results (the layout's footer). */
internal val SearchResultsBinding.block: ResultsSheetViews
    get() = ResultsSheetViews(footerPanel)

/** The sheet's root, which keeps touches from the list until the sheet is fully open. */
internal val ResultsSheetViews.srdBlockView: BlockDescendantsConstraintLayout
    get() = filterPanel as BlockDescendantsConstraintLayout

/** The list of an ad list view's binding (AdListView puts its RecyclerView first). */
internal val FilterSectionBinding.rCtnr: RecyclerView
    get() = buttonView as RecyclerView

/**
 * Runs the motion [strategy] of the button, numbered as Material's extended button numbers its
 * strategies: 0 show, 1 hide, 2 shrink, 3 extend.
 */
internal fun ExtendedFloatingActionButton.f(strategy: Int) {
    when (strategy) {
        0 -> show()
        1 -> hide()
        2 -> shrink()
        else -> extend()
    }
}
