/*
 * Holds one Parcelable snapshot of the zone-selection screen: loading flag, optional error,
 * location, optional suggestion, and map-touch and selection-ready flags.
 */
package zone

import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.parcelize.Parcelize

@Parcelize
data class GeneralZoneStateModel(
    val isLoading: Boolean,
    val error: Throwable?,
    val location: Location,
    val suggestion: LocalitySearchSuggestion?,
    val isMapTouched: Boolean,
    val isSelectionReady: Boolean
) : Parcelable
