/*
 * Pairs a display-name string resource with a GoogleMap map type constant and offers four preset
 * modes; being Parcelable, a mode can be written to a Parcel.
 */
package maps.model

import android.os.Parcelable
import androidx.annotation.StringRes
import com.google.android.gms.maps.GoogleMap
import kotlinx.parcelize.Parcelize

@Parcelize
data class MapMode(@StringRes val nameResId: Int, val mapType: Int) : Parcelable {
    companion object {
        /**
         * JvmField exposes each preset as a static field for Java callers, without a getter.
         */
        @JvmField
        val NORMAL = MapMode(R.string.default_map, GoogleMap.MAP_TYPE_NORMAL)
        @JvmField
        val TERRAIN = MapMode(R.string.terrain_map, GoogleMap.MAP_TYPE_TERRAIN)
        @JvmField
        val SATELLITE = MapMode(R.string.satellite_map, GoogleMap.MAP_TYPE_SATELLITE)
        @JvmField
        val HYBRID = MapMode(R.string.hybrid_map, GoogleMap.MAP_TYPE_HYBRID)
    }
}
