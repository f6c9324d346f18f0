/*
 * Draws an ad's location on the section's map and decides whether directions can be offered.
 * addMarker chooses between a translucent circle and a marker from the section's colours and icon.
 * parseLatLng turns the ad's stored coordinates into a LatLng. canGetDirections works from the ad
 * field, which callers must set beforehand.
 */
package ad.map.ui

import app.logging.AppLogger
import mapmodel.CircleOptionsInput
import app.map2.MapMarker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import geo.LatLngConverter
import it.mivenia.android.ad.detail.map.presentation.AdMapSectionView
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.map.search2.ComponentWrapper

class AdMapPresenter(@JvmField val mapView: AdMapSectionView) {
  
  // Ads with an approximate location get a circle and no marker.
  fun addMarker(ad: Ad, position: LatLng): MapMarker? {
    if (ad.hasApproximateLocation()) {
      // Before the section has a map, nothing is drawn; both branches then return null.
      val map = mapView.map
      if (map != null) {
        val circle = CircleOptionsInput()
        circle.center = position
        circle.radius = 300.0
        circle.strokeWidth = 6.0f
        circle.strokeColor = mapView.circleStrokeColor
        circle.fillColor = mapView.circleFillColor
        // The high zIndex draws the circle above overlays with a lower z-index.
        circle.zIndex = 10000.0f
        (map as ComponentWrapper).toCircle(circle)
      }
      // No marker exists for a circle, so null is returned even when the circle was drawn.
      return null
    } else {
      val map = mapView.map ?: return null
      val icon = mapView.unselectedMarkerIcon
      val options = MarkerOptions()
      options.position(LatLngConverter.toGoogleLatLng(position))
      options.icon(icon.descriptor)
      options.flat(false)
      // The map must wrap a GoogleMap, or the casts throw; a null result from addMarker gives
      // null.
      val googleMarker = ((map as ComponentWrapper).target as GoogleMap).addMarker(options)
      return if (googleMarker != null) MapMarker(googleMarker) else null
    }
  }
  
  @JvmField
  var ad: Ad? = null

  /**
   * Directions lead to the ad's own position, so they are offered only for an ad whose exact
   * location is known: none without an ad, an approximate location or readable coordinates.
   */
  fun canGetDirections(): Boolean {
    val ad = ad ?: return false
    return !ad.hasApproximateLocation() && parseLatLng(ad) != null
  }
  
  companion object {
    fun parseLatLng(ad: Ad): LatLng? {
      // An ad without a location gives null without parsing.
      if (ad.hasLocation()) {
        try {
          return LatLng(
              ad.latitude!!.toDouble(),
              ad.longitude!!.toDouble()
          )
        } catch (ex: NumberFormatException) {
          // A coordinate that cannot be converted logs the ad id, and null is returned.
          AppLogger.logError("AdDetailMapPresenter",
              "Cannot parse location for ad with id: %s", null,
              ad.id
          )
        }
      }
      return null
    }
  }
}
