/*
 * Carries bottom-sheet arguments as an untyped LinkedHashMap, plus an optional Search that may be
 * null.
 */
package app.main.events

import it.mivenia.android.search.data.entity.Search

data class SingleSelectBottomSheetState(val args: LinkedHashMap<*, Any?>, val search: Search?) :
    UiEvent {
    override fun toString(): String = "SingleSelectBottomSheet(args=$args, search=$search)"
}
