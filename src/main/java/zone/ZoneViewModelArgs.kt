/*
 * Bundles what starts a zone selection: the place, its optional suggestion, flags on how the
 * search began, and the list header's title.
 */
package zone

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location

data class ZoneViewModelArgs(
    val location: Location,
    val suggestion: LocalitySearchSuggestion?,
    @JvmField val isNewSearch: Boolean,
    val isUrbanAreaSearch: Boolean,
    @JvmField val isFromEditSearch: Boolean,
    val isFromSearchInput: Boolean,
    val headerZoneTitle: String
)
