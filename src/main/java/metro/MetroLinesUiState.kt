package metro

import app.metro.ui.MetroLineUiModel
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * The list of the metro lines with their stations, the line to scroll to, and the station picked
 * last.
 */
data class MetroLinesUiState(
    val lines: List<MetroLineUiModel>,
    val linePositionToScroll: Int?,
    val selectedStation: MetroStation?,
)
