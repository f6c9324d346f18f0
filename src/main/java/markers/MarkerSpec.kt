package markers

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** What a marker to add to a Google map is: its [position], its [icon] and whether it lies [flat]. */
class MarkerSpec {
    var position: LatLng? = null
    var icon: BitmapDescriptor? = null
    var flat: Boolean = false

    /** These options as Google Maps takes them. */
    fun toMarkerOptions(): MarkerOptions {
        val options = MarkerOptions().icon(icon).flat(flat)
        position?.let { options.position(it) }
        return options
    }
}
