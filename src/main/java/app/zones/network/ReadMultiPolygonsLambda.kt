/*
 * Reads a cached PolygonListCacheModel for one key and version from a PolygonRepository3 and
 * decodes its geohashes back into MultiPolygonModel coordinates. Any miss or version mismatch ends
 * in a thrown NullPointerException, not in a result value.
 */
package app.zones.network

import app.util4.AppUtils
import ch.hsr.geohash.GeoHash
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel
import it.mivenia.android.mobileservices.maps.model.LatLng
import zones.MultiPolygonModel
import zones.PolygonModel

class ReadMultiPolygonsLambda(
    private val source: PolygonRepository3,
    private val key: String,
    private val version: String
) {

    suspend operator fun invoke(): List<MultiPolygonModel> {
        // deleteAll runs before the cache is read on every invocation.
        source.deleteAll()
        val response = source.cache.fetchPagedAd(key)

        // A success that carries null data is treated as a miss and falls through to the throw at
        // the end.
        if (response is SuccessResult && response.data != null) {
            // CACHE VALID
            val cacheModel = AppUtils.getOrNull(response) as PolygonListCacheModel

            // On a version mismatch the region for key is refreshed through the cache, and the
            // call still fails, so the caller gets no polygons from this invocation.
            if (cacheModel.version != version) {
                // VERSION DIFFERENT
                source.cache.refreshRegion(key)

                // A stale version and a missing entry both surface as the same
                // NullPointerException, so callers cannot tell them apart from the exception type.
                throw NullPointerException()
            }

            return cacheModel.multiPolygons.map { multiPolygon ->
                MultiPolygonModel(
                    title = multiPolygon.title,
                    idParent = multiPolygon.idParent,
                    geoHashPolygon = multiPolygon.polygons.map { polygon ->
                        PolygonModel(
                            polygon.exterior.map { geoHash ->
                                val point = GeoHash.fromGeohashString(geoHash).originatingPoint
                                // Points are decoded from 12-character geohashes, so they are
                                // close to the saved coordinates but not guaranteed to equal them.
                                LatLng(point.latitude, point.longitude)
                            },
                            polygon.interiors?.map { interior ->
                                interior.map { geoHash ->
                                    val point = GeoHash.fromGeohashString(geoHash).originatingPoint
                                    LatLng(point.latitude, point.longitude)
                                }
                            }
                        )
                    },
                    branchId = multiPolygon.branchId,
                )
            }
        }
        throw NullPointerException()
    }
}
