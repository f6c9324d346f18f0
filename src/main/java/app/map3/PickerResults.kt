package app.map3

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Whether a position has been chosen on the map: the confirm button is shown only when one is.
 */
sealed interface PickerResults

data class PickerResultsLocation(val location: LatLng) : PickerResults

data object PickerResultsNone : PickerResults

/** The chosen position as the confirm button's collector names it. */
typealias ActionButtonsUiState = PickerResults

typealias SelectedLocation = PickerResults

/** A position is chosen. */
typealias EmptyStateUiState = PickerResultsLocation

/** No position is chosen. */
typealias ItemCountUiState = PickerResultsNone
