/*
 * Turns a JSON document holding named polygons under map.<polygonKey> into zone models on a
 * background dispatcher. parse walks the JSON and uses Gson with the shared TypeToken to read the
 * object into PolygonEntity values. It drops entries with empty keys and hands the rest to
 * buildZones, which makes one single-ring MultiPolygonModel per entry. Any failure is logged and
 * yields an empty list.
 */
package geo.polygons

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AppConfig
import it.mivenia.android.geo.zone.domain.model.PolygonEntity
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import zones.MultiPolygonModel
import zones.PolygonModel
import org.json.JSONObject
import app.zones.network.PolygonParser

/**
 * An implementation of [PolygonParser] that reads polygons from a JSON document.
 */
class PolygonsTransformer(
    /* key of the polygons object inside the "map" element */
    private val polygonKey: String,
    config: AppConfig
) : PolygonParser {

    private companion object {
        /**
         * Built once so that the generic map type survives erasure and can be reused for every
         * Gson call.
         */
        private val type = object : TypeToken<MutableMap<String, PolygonEntity>>() {}.type
    }

    /**
     * Maps [polygons] to [MultiPolygonModel]s, each with a single outer ring.
     */
    private fun buildZones(polygons: Map<String, PolygonEntity>): List<MultiPolygonModel> = buildList {
        polygons.entries.forEach { entry ->
            add(
                MultiPolygonModel(
                    id = entry.key,
                    title = entry.value.name,
                    polygons =
                        listOf(
                            PolygonModel(
                                coordinates = ArrayList<Parcelable>(entry.value.coordinates
                                    .map { doubleArrayOf(it[1], it[0]) }
                                    .map { LatLng(it[0], it[1]) }),
                                holes = null
                            )
                        ),
                    idParent = null
                )
            )
        }
    }

    /**
     * Parses [json] and returns the list of parsed data.
     */
    override suspend fun parse(json: String): @JvmSuppressWildcards List<MultiPolygonModel> {
        return withContext(Dispatchers.Default) {
            try {
                return@withContext JSONObject(json)
                    .optJSONObject("map")
                    ?.optJSONObject(polygonKey)
                    ?.let { Gson().fromJson<Map<String, PolygonEntity>>(it.toString(), type) }
                    ?.let {
                        // Entries keyed by an empty string are dropped and never become zones.
                        it.filterKeys { key -> key.isNotEmpty() }
                    }
                    ?.let { buildZones(it) }
                    ?: emptyList()
            }
            catch (e: Exception) {
                AppLogger.logThrowable("ImmoPolygonsTransformer", e)
                emptyList()
            }

        }
    }
}
