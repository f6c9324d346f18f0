package maps

import android.animation.ValueAnimator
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
     * Moves the padding kept clear on [map] from [current], the padding applied last, to [padding]
     * over a short animation, handing each step to [onApplied]; the last step is [padding].
     */
    @JvmStatic
    fun setMapPadding(map: ComponentWrapper, current: Int, padding: Int, onApplied: (Int) -> Unit) {
        ValueAnimator.ofInt(current, padding).apply {
            duration = 300L
            addUpdateListener { animator ->
                val step = animator.animatedValue as Int
                map.setPadding(0, step)
                onApplied(step)
            }
            start()
        }
    }
}
