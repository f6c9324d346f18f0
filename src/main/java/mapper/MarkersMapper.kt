package mapper

import markers.MarkersResponseBody
import model.MarkersResult

/**
 * The markers of the markers service's answer.
 */
fun toPolylineData(body: MarkersResponseBody): MarkersResult =
    MarkersResult(result = body.markers.orEmpty(), nextZoomLevel = body.nextZoomLevel)
