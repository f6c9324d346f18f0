/*
 * Converts multi-polygon models to and from geohash-encoded cache models for two
 * PolygonRepository3 sources, one used as remote and one as local. Each read and write returns a
 * DomainResult, so callers get failures as ErrorResult instead of exceptions, except for coroutine
 * cancellation, which is always rethrown. Loads treat an empty list as a failure. Saves call
 * deleteAll on the target source, build a PolygonListCacheModel whose points are 12-character
 * geohashes, and hand it to that source's cache under the given key.
 */
package app.zones.network

import app.result.DomainResults
import ch.hsr.geohash.GeoHash
import it.mivenia.android.domain.DomainResultOrError as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.MultiPolygonCacheModel
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonCacheModel
import it.mivenia.android.geo.zone.data.polygons.GeoHashSharedPrefsPolygonsCache.PolygonListCacheModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import zones.MultiPolygonModel
import java.util.concurrent.CancellationException

/**
 * The two constructor sources have the same type, and every method chooses one of them by role, so
 * swapping the arguments swaps where each load and save goes.
 */
class PolygonRepository2(
    private val remoteSource: PolygonRepository3,
    private val localSource: PolygonRepository3
) {

    /**
     * Both fetchCount calls run in turn before either result is checked, so the local call still
     * happens when the remote one fails.
     */
    suspend fun fetchBoth(): DomainResult<Unit, Throwable> {
        val fetchRemote = remoteSource.cache.fetchCount()
        val fetchLocal = localSource.cache.fetchCount()

        // The remote error is checked first, so when both calls fail only the remote error is
        // returned; the !! relies on getErrorOrNull giving a value for an ErrorResult.
        if (fetchRemote is ErrorResult) return ErrorResult(DomainResults.getErrorOrNull(fetchRemote)!!)
        if (fetchLocal is ErrorResult) return ErrorResult(DomainResults.getErrorOrNull(fetchLocal)!!)

        return SuccessResult(Unit)
    }

    suspend fun loadMultiPolygons(key: String, version: String): DomainResult<List<MultiPolygonModel>, Throwable> {
        return when (val nnMicroPolygons = localSource.loadPolygons(key, version)) {
            is SuccessResult -> {
                try {
                    // This cast only checks at runtime that data is a List, because the element
                    // type is erased, so a wrong element type shows up later when an element is
                    // used.
                    val microPolygons = nnMicroPolygons.data as List<MultiPolygonModel>
                    if ( microPolygons.isEmpty() ) {
                        // error() throws IllegalStateException, which the Throwable catch below
                        // turns into ErrorResult, so an empty list never comes back as
                        // SuccessResult.
                        error("No microPolygons found")
                    }
                    SuccessResult(microPolygons)
                } catch (e: CancellationException) {
                    throw e
                } catch (reason: Throwable) {
                    ErrorResult(reason)
                }
            }
            is ErrorResult -> {
                ErrorResult(nnMicroPolygons.exception)
            }
        }
    }

    /**
     * Works the same way as loadMultiPolygons but reads from remoteSource, and its empty-list
     * message differs.
     */
    suspend fun loadPolygons(key: String, version: String): DomainResult<List<MultiPolygonModel>, Throwable> {
        return when (val nnPolygons = remoteSource.loadPolygons(key, version)) {
            is SuccessResult -> {
                try {
                    val polygons = nnPolygons.data as List<MultiPolygonModel>
                    if ( polygons.isEmpty() ) {
                        error("No polygons found")
                    }
                    SuccessResult(polygons)
                } catch (e: CancellationException) {
                    throw e
                } catch (reason: Throwable) {
                    ErrorResult(reason)
                }
            }
            is ErrorResult -> {
                ErrorResult(nnPolygons.exception)
            }
        }
    }

    /**
     * The parameters are version then key, but PolygonListCacheModel takes key then version, so
     * named or careful arguments matter at call sites.
     */
    suspend fun saveMultiPolygons(version: String, key: String, polygons: List<MultiPolygonModel>): DomainResult<Unit, Throwable> =
        try {
            // deleteAll, the conversion and the cache write all run on the IO dispatcher, while
            // the try around withContext catches their exceptions.
            withContext(Dispatchers.IO) {
                localSource.deleteAll()

                // save entities
                val model = PolygonListCacheModel(key, version, polygons.map { polygonModel ->
                    MultiPolygonCacheModel(
                        polygonModel.branchId,
                        polygonModel.title,
                        polygonModel.geoHashPolygon.map { polygon ->
                            PolygonCacheModel(
                                polygon.exterior
                                    .map {
                                        // Exterior points are encoded without removing duplicates,
                                        // so the ring keeps its original point count.
                                        GeoHash.geoHashStringWithCharacterPrecision(
                                            it.latitude,
                                            it.longitude,
                                            12
                                        )
                                    },
                                polygon.interiors?.mapNotNull { interior ->
                                    var lastGeohash: String? = null

                                    // consecutive duplicate points are dropped
                                    interior.map { latLng ->
                                        val currentGeohash = GeoHash.geoHashStringWithCharacterPrecision(
                                            latLng.latitude,
                                            latLng.longitude,
                                            12
                                        )

                                        // Comparison is on geohash strings, so two distinct
                                        // coordinates that fall in the same 12-character cell also
                                        // count as a consecutive duplicate. Example: A, A, B, C, A
                                        // becomes A, B, C, A.
                                        if ( lastGeohash == null || !lastGeohash.equals(currentGeohash)) {
                                            lastGeohash = currentGeohash
                                            currentGeohash
                                        }
                                        else {
                                            null
                                        }
                                    }.filterNotNull().takeIf {
                                        // A ring survives only with more than 3 points after
                                        // deduplication: A, B, C, A (4) is kept, but A, B, B, A
                                        // becomes A, B, A (3), and takeIf returns null, so
                                        // mapNotNull drops that interior.
                                        it.size > 3
                                    }
                                }
                            )
                        },
                        polygonModel.idParent
                    )
                })

                // The finished model is written under key only after deleteAll, and SuccessResult
                // is returned only if this call completes without throwing.
                localSource.cache.fetchAdModel(key, model)
            }
            SuccessResult(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (reason: Throwable) {
            ErrorResult(reason)
        }

    /**
     * Same conversion and duplicate and size rules as saveMultiPolygons, but it clears and writes
     * remoteSource.
     */
    suspend fun savePolygons(version: String, key: String, polygons: List<MultiPolygonModel>): DomainResult<Unit, Throwable> =
        try {
            withContext(Dispatchers.IO) {
                remoteSource.deleteAll()

                // save entities
                val model = PolygonListCacheModel(key, version, polygons.map { polygonModel ->
                    MultiPolygonCacheModel(
                        polygonModel.branchId,
                        polygonModel.title,
                        polygonModel.geoHashPolygon.map { polygon ->
                            PolygonCacheModel(
                                polygon.exterior
                                    .map {
                                        GeoHash.geoHashStringWithCharacterPrecision(
                                            it.latitude,
                                            it.longitude,
                                            12
                                        )
                                    },
                                polygon.interiors?.mapNotNull { interior ->
                                    var lastGeohash: String? = null

                                    // consecutive duplicate points are dropped
                                    interior.map { latLng ->
                                        val currentGeohash = GeoHash.geoHashStringWithCharacterPrecision(
                                            latLng.latitude,
                                            latLng.longitude,
                                            12
                                        )

                                        if ( lastGeohash == null || !lastGeohash.equals(currentGeohash)) {
                                            lastGeohash = currentGeohash
                                            currentGeohash
                                        }
                                        else {
                                            null
                                        }
                                    }.filterNotNull().takeIf {
                                        it.size > 3
                                    }
                                }
                            )
                        },
                        polygonModel.idParent
                    )
                })

                remoteSource.cache.fetchAdModel(key, model)
            }
            SuccessResult(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (reason: Throwable) {
            ErrorResult(reason)
        }
}
