/*
 * Holds the location, suggestion and flags the metro screen opens with. The location and
 * suggestion seed its default metro state.
 */
package metro

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

data class MetroViewModelArgs(
    val location: Location?,
    val suggestion: LocalitySearchSuggestion?,
    val isNewSearch: Boolean,
    val isOnlyMetroSearch: Boolean,
    val isFromEditSearch: Boolean,
    val isFromSearchInput: Boolean,
)
