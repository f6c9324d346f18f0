/*
 * Stateless map helpers. locationFromSearch parses a saved search's "luogo" filter as JSON and
 * dispatches on its type to the private list and circle parsers, which log and recover from bad
 * input. The animation helpers build ValueAnimators whose update listeners push each value to a
 * scroll owner or to the map padding. applyMapStyle derives the style from the night-mode bits of
 * the configuration.
 */
package app.map

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import app.ui.anim.AnimatorUpdateListener
import app.extensions.context.configuration
import app.logging.AppLogger
import app.map.search2.ComponentWrapper
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.data.entity.Search

object MapUtils {

    fun locationFromSearch(search: Search?, formattedName: String?): Location? {
        return search?.filters?.takeIf {
            it.containsKey("luogo")
        }?.let {
            // The filter value is stringified and reparsed as JSON; the !! throws when it parses
            // to null, and malformed JSON propagates Gson's exception to the caller.
            val luogo = ServiceLocator.getGson().fromJson("${it["luogo"]}", Map::class.java)!!
            // Gson reads untyped JSON numbers as Double, so a numeric id 42 becomes "42.0", and a
            // missing id becomes "null".
            val locationId = "${luogo["id"]}"

            LocationBuilder(locationId).apply {
                humanName = formattedName
                val type = "${luogo["type"]}"
                val list = "${luogo["list"]}"
                // Matching ignores case; an absent type, stringified as "null", or any unknown
                // value gives NO_TYPE.
                this.type = when {
                    type.equals("city", ignoreCase = true) -> Location.Type.CITY
                    type.equals("prov", ignoreCase = true) -> Location.Type.PROVINCE
                    type.equals("zones", ignoreCase = true) -> Location.Type.ZONES
                    type.equals("point", ignoreCase = true) -> Location.Type.POINT
                    type.equals("area", ignoreCase = true) -> Location.Type.AREA
                    type.equals("metro", ignoreCase = true) -> Location.Type.METRO
                    else -> Location.Type.NO_TYPE
                }
                when (this.type) {
                    Location.Type.ZONES -> zones = LocationBuilder.parseList(list)
                    Location.Type.METRO -> metro = LocationBuilder.parseList(list)
                    Location.Type.POINT -> circle = stringToCircle(list)
                    Location.Type.AREA -> points = stringToPointsList(list)
                    else -> { }
                }
            }.build()
        }
    }

    // Points are separated by "|", the coordinates of a point by ";"
    private fun stringToPointsList(list: String): List<LatLng> {
        // A malformed point stops parsing but keeps the earlier ones: "45.1;9.2|x" yields one
        // point, and an empty string yields an empty list after logging.
        val points = ArrayList<LatLng>()
        try {
            for (point in list.split("|")) {
                val coordinates = point.split(";")
                points.add(LatLng(coordinates[0].toDouble(), coordinates[1].toDouble()))
            }
        } catch (e: Exception) {
            AppLogger.error("MapDrawMapper", "stringToPointsList", e)
        }
        return points
    }

    private fun stringToCircle(list: String): Circle? {
        // Needs at least three ";"-separated numbers: "45.0;9.0;500" gives Circle(45.0, 9.0,
        // 500.0), while fewer values or a non-number logs and returns null.
        return try {
            val values = list.split(";")
            Circle(values[0].toDouble(), values[1].toDouble(), values[2].toDouble())
        } catch (e: Exception) {
            AppLogger.error("MapDrawMapper", "stringToCircle: cannot convert %s", e, list)
            null
        }
    }

    /**
     * Starts the animator at once and returns Unit, so callers cannot cancel it; values run from
     * from to to over duration milliseconds, 300 by default.
     */
    @JvmStatic
    fun animateValue(owner: ScrollOwner, from: Int, to: Int, duration: Long = 300) = ValueAnimator.ofInt(from, to).apply {
        setDuration(duration)
        addUpdateListener(AnimatorUpdateListener(owner, 6))
        addListener(AnimatorEndCallback(0, null))
    }.start()

    fun applyMapStyle(map: ComponentWrapper, context: Context, removeTransportMode: Boolean) {
        // Only the night bits of uiMode are kept, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both take the day branch.
        val mode = context.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        try {
            when (mode) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    map.setMapStyle(context, if (removeTransportMode) MapStyle.DARK_NO_TRANSIT_MODE else MapStyle.DARK_MODE)
                }

                else -> {
                    // In day mode with transit kept, no style is applied, so the map keeps its
                    // current style.
                    if (removeTransportMode) {
                        map.setMapStyle(context, MapStyle.NO_TRANSIT_MODE)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error("MapUtils", "Can't find map style. Error: ", e)
        }
    }

    /** The padding of [map] goes from [initialVal] to [finalVal], as [animatePadding] takes it. */
    fun applyPadding(map: ComponentWrapper, initialVal: Int, finalVal: Int, callback: (Int) -> Any?) =
        animatePadding(map, initialVal, finalVal) { callback(it) }

    /**
     * Duration 0 makes the animator jump straight to finalVal. A null interpolator means linear.
     * ValueUpdateListener type 0 sets the map padding and calls callback with each value.
     */
    fun animatePadding(map: ComponentWrapper, initialVal: Int, finalVal: Int, callback: (Int) -> Unit = {}) = ValueAnimator.ofInt(initialVal, finalVal).apply {
        setDuration(0)
        setInterpolator(null)
        addUpdateListener(ValueUpdateListener(0, map, callback))
    }.start()
}
