// Stands in for the loader of Play services Maps' remote creator (com.google.android.gms.maps.internal)
// under the name that the minified code gave it, and hands on to it.
package common

import android.content.Context
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.internal.zzf

object MapsCreatorLoader {

    /**
     * The creator of the maps renderer, loaded from Google Play services. [preferredRenderer] is
     * the renderer's ordinal plus one, and 0 leaves the choice to Play services. Throws
     * GooglePlayServicesNotAvailableException when Play services can't provide it.
     */
    @JvmStatic
    fun getCreator(context: Context, preferredRenderer: Int): zzf {
        val renderer = if (preferredRenderer == 0) null else MapsInitializer.Renderer.values()[preferredRenderer - 1]
        return zzcc.zza(context, renderer)
    }
}
