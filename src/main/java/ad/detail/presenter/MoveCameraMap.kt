/*
 * Event asking for a camera move to location at zoom 15 unless another level is given; the
 * collector ignores it when location is null.
 */
package ad.detail.presenter

import it.mivenia.android.mobileservices.maps.model.LatLng

data class MoveCameraMap(val location: LatLng?, val zoomLevel: Float = 15f) : AdDetailContract
