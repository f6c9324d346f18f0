/*
 * Holds three immutable, parcelable snapshots of a zone selection: the place with its loading
 * status, the list of zones with the selection, and what the map draws. Each is replaced whole,
 * not mutated, and @Parcelize generates the code that writes it to a Parcel.
 */
package zone

import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.parcelize.Parcelize
import zones.MacroZoneModel
import zones.MicroZoneModel

/**
 * Only location has no default, so every instance must be built with one.
 */
@Parcelize
data class GeneralZoneState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val location: Location,
    val suggestion: LocalitySearchSuggestion? = null,
    val isMapTouched: Boolean = false,
    val isSelectionReady: Boolean = false
) : Parcelable

/**
 * Selected micro zones are kept in their own list, apart from the selected groups.
 */
@Parcelize
data class ZoneListStateModel(
    val zoneList: List<MacroZoneModel> = emptyList(),
    val selectedZoneList: List<MacroZoneModel> = emptyList(),
    val selectedMicroZoneList: List<MicroZoneModel> = emptyList(),
    val expandedMacroZoneId: String? = null,
    val scrollToZoneId: String? = null,
    val canClearSelection: Boolean = false,
) : Parcelable

@Parcelize
data class ZoneMapStateModel(
    val selectedZoneName: String? = null,
    val centerCameraOnPolygons: Boolean = false,
    val drawType: DisabledAvailability = DisabledAvailability.IDLE,
    val currentCameraZoomLevel: Float = 0f
) : Parcelable
