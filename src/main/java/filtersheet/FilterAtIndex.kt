package filtersheet

import app.search.CheckboxGroupBottomSheet
import core.selectionKeyAt

/**
 * Kind 1 gives the key of the sheet's option at an index, out of the filter data that the sheet
 * was opened with ("key<index>").
 */
class FilterAtIndex(
    private val sheet: CheckboxGroupBottomSheet,
    private val kind: Int,
) : (Int) -> String {

    override fun invoke(index: Int): String = when (kind) {
        1 -> selectionKeyAt(index, sheet.filters)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
