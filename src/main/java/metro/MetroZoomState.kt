package metro

import android.os.Parcelable
import app.velvadex.LocalitySource
import kotlinx.parcelize.Parcelize

/** The zoom of the metro map, what its camera follows and what its markers were loaded for. */
@Parcelize
data class MetroZoomState(
    val zoom: Float,
    val locationSource: LocalitySource,
    val mapSource: LocalitySource,
) : Parcelable
