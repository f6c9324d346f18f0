package app.utils2

import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment

/** Makes the map fragments of the detail screens. */
object AdDetailMapFragment {

    /** A map fragment that opens with [options]. */
    @JvmStatic
    fun newFragment(options: GoogleMapOptions): SupportMapFragment = SupportMapFragment.newInstance(options)
}
