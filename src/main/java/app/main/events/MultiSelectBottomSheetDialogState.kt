/*
 * UI event bundling bottom-sheet arguments with a search that may be null.
 */
package app.main.events

import it.mivenia.android.search.data.entity.Search
import java.util.LinkedHashMap

data class MultiSelectBottomSheetDialogState(
    val args : LinkedHashMap<*, *>, val search: Search?
) : UiEvent {
    /**
     * The string form drops the State suffix from the class name.
     */
    override fun toString(): String = "MultiSelectBottomSheetDialog(args=$args, search=$search)"
}
