package app.callbacks

import app.logging.AppLogger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/**
 * The click listener of a map whose clicks nobody wants. Having a listener keeps the Maps SDK from
 * handling the click itself (a lite-mode map would open the Google Maps app), so the click ends
 * here and is only logged.
 */
class NoOpCallback(private val kind: Int) : GoogleMap.OnMapClickListener {

    override fun onMapClick(point: LatLng) {
        AppLogger.debug("NoOpCallback", "Map click at %s ignored (kind %d)", point, kind)
    }
}
