package search.results2

import user.tracking.AnalyticsValues

/**
 * Argument-less callbacks of [SearchResultsFragment], selected by [kind]: 2 gives the tracker of
 * the listings, any other kind lays the sheet out again for the measured screen.
 */
class SearchResultsFunction(
    private val fragment: SearchResultsFragment,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        2 -> AnalyticsValues
        else -> {
            fragment.updateSheetOffset()
            fragment.bottomSheet?.halfExpandedRatio = fragment.sheetOffset
        }
    }
}
