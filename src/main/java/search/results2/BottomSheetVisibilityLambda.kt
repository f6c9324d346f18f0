package search.results2

import it.mivenia.android.flags.BottomSheetStatus
import mapui.MapUiState
import resultsmodel.BottomSheetState

/**
 * Tells whether the bottom sheet is shown, either half open or with the map detail open.
 */
internal object BottomSheetVisibilityLambda {

    fun invoke(
        bottomSheetState: BottomSheetState?,
        bottomSheetStatus: BottomSheetStatus?,
        mapUiState: MapUiState?,
    ): Boolean {
        // A null sheet state always gives false. Otherwise the sheet counts as shown when half
        // open or when the map detail is open.
        return (bottomSheetState != null && bottomSheetStatus == BottomSheetStatus.HALF) || (mapUiState?.isDetailOpen == true && bottomSheetState != null)
    }
}
