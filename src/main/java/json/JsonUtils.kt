package json

import app.ad2.AdManager
import it.mivenia.android.ad.detail.domain.model.Feature

/** Reads the parts of an ad's detail map, as [AdManager] does. */
object JsonUtils {

    /** [value] as a map, or null when it is something else. */
    @JvmStatic
    fun asMap(value: Any?): Map<String, Any?>? = AdManager.asMap(value)

    /** The feature (key, value, label, icon and options) that [map] describes. */
    @JvmStatic
    fun parse(map: Map<String, Any?>?): Feature = AdManager.featureBuilder(map)

    /** The features listed under [key] of [map]; none when it lists none. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun list(key: String, map: Map<String, Any?>?): List<Feature> = AdManager.getList(key, map) as List<Feature>

    @JvmStatic
    fun string(key: String, map: Map<String, Any?>?): String? = AdManager.getString(key, map)
}
