package maps.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class MapMode(@StringRes val nameResId: Int, val mapType: Int) : Parcelable {
    /**
     * Map type codes are 1 normal, 2 satellite, 3 terrain and 4 hybrid, so declaration order
     * differs from numeric order.
     */
    companion object {
        @JvmField
        val NORMAL = MapMode(R.string.default_map, 1)
        @JvmField
        val TERRAIN = MapMode(R.string.terrain_map, 3)
        @JvmField
        val SATELLITE = MapMode(R.string.satellite_map, 2)
        @JvmField
        val HYBRID = MapMode(R.string.hybrid_map, 4)
    }
}
