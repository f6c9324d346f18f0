package markers

import com.google.gson.annotations.SerializedName
import model.Marker

/**
 * The body of the markers service's answer: the markers of the searched area and the zoom level
 * at which its clusters split, when the service gives one.
 */
@kotlinx.serialization.Serializable
data class MarkersResponseBody(
    @SerializedName("markers")
    val markers: List<Marker>?,
    @SerializedName("nextZoomLevel")
    val nextZoomLevel: Float?
)
