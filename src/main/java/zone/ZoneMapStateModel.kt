package zone

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ZoneMapStateModel(
    val selectedZoneName: String?,
    val centerCameraOnPolygons: Boolean,
    val drawType: TagDetails,
    // Zoom level of the current camera view
    val currentCameraZoomLevel: Float,
) : Parcelable
