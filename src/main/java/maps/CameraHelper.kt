package maps

import android.content.Context
import app.map.MapUtils
import app.map.search2.ComponentWrapper
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search

/**
 * Prepares the map search's map and reads where its search is.
 */
object CameraHelper {

    /** Styles [map] for [context]'s theme, as the app's maps are. */
    @JvmStatic
    fun loadMap(map: ComponentWrapper, context: Context, removeTransportMode: Boolean) =
        MapUtils.applyMapStyle(map, context, removeTransportMode)

    /** The location that [search] looks in, named [formattedName], or null when it has none. */
    @JvmStatic
    fun findLocation(search: Search?, formattedName: String?): Location? =
        MapUtils.locationFromSearch(search, formattedName)

    /**
     * Keeps [padding] pixels clear at the bottom of [map] when it differs from [current], the
     * padding applied last, and hands the new one to [onApplied].
     */
    @JvmStatic
    fun setMapPadding(map: ComponentWrapper, current: Int, padding: Int, onApplied: (Int) -> Unit) {
        if (current != padding) {
            map.setPadding(0, padding)
        }
        onApplied(padding)
    }
}
