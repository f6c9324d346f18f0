// Stands for the Maps SDK's builder of LatLngBounds (minified as o5.h_2): b(point) takes a point
// in, a() gives the smallest bounds that hold every point taken.
package o5

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class h_2 {

    private val builder = LatLngBounds.builder()

    fun b(point: LatLng): h_2 {
        builder.include(point)
        return this
    }

    fun a(): LatLngBounds = builder.build()
}
