/*
 * Acts as a one-argument function whose behavior is chosen once by id: ids 0 to 28 each cast the
 * input to the type they expect and convert it, and any other id builds a link item. Ids 22 to 24
 * reuse this class, passing ResponseMapper(25), (28) or (27) as the per-value mapper, so those
 * branches rely on the numbering staying as it is.
 */
package ad

import app.logging.AppLogger
import filters.FilterState
import it.mivenia.android.ad.detail.domain.model.Details
import it.mivenia.android.ad.detail.domain.model.Doc
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.search.data.entity.Search
import json.JsonUtils
import links.LinkItem
import listing.TextRow
import maputil.MapUtils
import props.PropertyMap
import retrofit2.HttpException
import rx.ReactiveSource
import scope.ConfigScope
import streams.EmptySource
import text.TextPair

/** Mapping functions used across the app, selected by [id]. */
class ResponseMapper(private val id: Int) : (Any?) -> Any? {

    /**
     * The Map casts in ids 4 and 19 check only that the value is a Map, not the types of its keys
     * and values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (id) {
            0 -> return (value as SearchAdsResult).id
            1 -> {
                val item = value as TextPair?
                val subtitle = item!!.subtitle
                // An empty subtitle is passed on as null
                val shownSubtitle = if (subtitle.length > 0) subtitle else null
                return TextRow(item.title, shownSubtitle)
            }
            // The cast makes a non-Throwable input fail, and the error is then dropped in favor of
            // an empty source.
            2 -> {
                value as Throwable
                return EmptySource
            }
            3 -> return ReactiveSource.error(value as Throwable)
            4 -> return PropertyMap(value as Map<String, Any?>)
            // Ids 5 and 6 only check that the input is a ConfigScope and return Unit.
            5 -> {
                value as ConfigScope
                return Unit
            }
            6 -> {
                value as ConfigScope
                return Unit
            }
            7 -> {
                val error = value as Throwable
                // An HTTP failure is replaced by an ApiServerException with no message, so its
                // status and body are not passed on; other errors pass through unchanged.
                return if (error is HttpException) {
                    ReactiveSource.error(ApiServerException(null as String?))
                } else {
                    ReactiveSource.error(error)
                }
            }
            8 -> {
                val station = value as MetroStation
                return station.id.toString()
            }
            9 -> {
                val text = value as String
                // Wraps the text in double quotes, so abc becomes "abc".
                return "\"" + text + "\""
            }
            10 -> {
                val search = value as Search
                return "\"" + search._id + "\""
            }
            11 -> {
                // Logs the input, then returns it only if it is a Map; anything else becomes null.
                AppLogger.log("SearchSync", "Adding: %s", value)
                return value as? Map<*, *>
            }
            // Ids 12 to 15 ignore the state's content and return the fixed strings 1 to 4.
            12 -> {
                value as FilterState
                return "1"
            }
            13 -> {
                value as FilterState
                return "2"
            }
            14 -> {
                value as FilterState
                return "3"
            }
            15 -> {
                value as FilterState
                return "4"
            }
            16 -> {
                val state = value as FilterState
                val category = state.value("0", "categoria").toString()
                // Both fields are read under key "0". The large ranges are used unless the
                // contract is A or the category is ST; for example, 10000L..1000000L step 10000L
                // yields 100 values.
                return if (state.value("0", "contratto").toString() != "A" && category != "ST") {
                    arrayOf<LongProgression>(
                        10000L..1000000L step 10000L,
                        1200000L..3000000L step 200000L,
                        3500000L..5000000L step 500000L
                    )
                } else {
                    arrayOf<LongProgression>(
                        100L..10000L step 100L,
                        10200L..30000L step 200L,
                        30500L..50000L step 500L
                    )
                }
            }
            17 -> {
                value as FilterState
                // Ignores the state and maps five fixed codes to the same field name.
                return mapOf(
                    "G_RE" to "tipologia",
                    "G_NC" to "tipologia",
                    "G_CO" to "tipologia",
                    "G_TE" to "tipologia",
                    "G_AP" to "tipologia"
                )
            }
            18 -> {
                val ad = value as Ad
                return ad.toItem()
            }
            // Unlike id 4, a null input gives null instead of failing the cast.
            19 -> return value?.let { PropertyMap(it as Map<String, Any?>) }
            20 -> return JsonUtils.parse(JsonUtils.asMap(value))
            21 -> {
                val map = JsonUtils.asMap(value)
                val list = JsonUtils.list("list", map)
                val title = JsonUtils.string("title", map)
                val section = JsonUtils.string("section", map)
                return Details(list, title, section)
            }
            // A non-map input gives null here, while id 23 returns an empty list instead.
            22 -> return (value as? Map<*, *>)?.let { MapUtils.valuesToList(it, ResponseMapper(25)) }
            23 -> return (value as? Map<*, *>)?.let { MapUtils.valuesToList(it, ResponseMapper(28)) } ?: emptyList<Any?>()
            24 -> return (value as? Map<*, *>)?.let { MapUtils.valuesToList(it, ResponseMapper(27)) }
            25 -> return JsonUtils.parse(JsonUtils.asMap(value))
            26 -> {
                val map = JsonUtils.asMap(value)
                val ext = JsonUtils.string("ext", map)
                // icon, title and type must be present or the !! throws; ext and link may be null.
                val icon = JsonUtils.string("icon", map)!!
                val link = JsonUtils.string("link", map)
                val title = JsonUtils.string("title", map)!!
                val type = JsonUtils.string("type", map)!!
                return Doc(ext, icon, link, title, type)
            }
            27 -> return value as? String
            28 -> return JsonUtils.parse(JsonUtils.asMap(value))
            else -> {
                val map = value as? Map<*, *>
                // A non-string title or link is converted with toString, and a missing map or key
                // gives an empty string.
                val title = map?.get("title")?.let { if (it is String) it else it.toString() } ?: ""
                val link = map?.get("link")?.let { if (it is String) it else it.toString() } ?: ""
                return LinkItem(title, link)
            }
        }
    }
}
