// Stands for Play services' fused location client implementation, which the library keeps to
// itself: [D] asks for location updates of [request] for [listener], completing [source].
package g5

import com.google.android.gms.location.LocationRequest

interface j_2 {
    fun D(listener: Bj.e_2, request: LocationRequest, source: w5.k_2<Any?>)
}
