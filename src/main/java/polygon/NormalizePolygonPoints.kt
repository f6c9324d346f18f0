package polygon

import app.compat.AppBridge
import app.logging.AppLogger
import app.util2.CommonUtils
import geo.LatLngConverter
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import lists.ListUtils

/**
 * Post processing Polygon point lists.
 *
 * It uses a couple of normalization functions, applied only if there are more than [minPointCount] points.
 * First normalization removes points whose distance from the last kept point is not greater than [toleranceDistance].
 * Second normalization removes evenly spaced points so that the count is brought down towards [minPointCount].
 * @param minPointCount Applies the second normalization if the number of points is still greater than this value.
 */
internal class NormalizePolygonPoints(
    val points: ArrayList<LatLng>?,
    val minPointCount: Int,
    val appBridge: AppBridge,
    val toleranceDistance: Int,
) {

    /**
     * Throws when points is null or minPointCount is below 3. At or under the threshold the input
     * list itself is returned; otherwise a new list is built and the input is left untouched.
     */
    suspend fun invoke(scope: CoroutineScope): ArrayList<LatLng> {
        var result = points
        if (result != null) {
            val pointCount = minPointCount
            if (pointCount <= 2) {
                throw IllegalArgumentException("Cannot draw less than 3 points")
            } else {
                if (result.size <= pointCount) {
                    AppLogger.info("GetNormalizedPointsUseCase", "Skipping normalization as points count is lower than threshold")
                } else {
                    AppLogger.debug("GetNormalizedPointsUseCase", "First normalization taking place...")
                    val normalizedPoints = ArrayList<LatLng>()

                    for (point in result) {
                        if (normalizedPoints.isEmpty()) {
                            normalizedPoints.add(point)
                        } else {
                            var latLng = ListUtils.last(normalizedPoints)
                            // The first point is always kept; each later point survives only if
                            // farther than toleranceDistance from the last kept point, not from
                            // its predecessor.
                            if (CommonUtils.haversineDistance(LatLngConverter.convert(latLng), LatLngConverter.convert(point)) > toleranceDistance) {
                                normalizedPoints.add(point)
                            }
                        }
                    }

                    val args = arrayOfNulls<Any>(2)
                    args[0] = result.size - normalizedPoints.size
                    args[1] = normalizedPoints.size
                    AppLogger.debug("GetNormalizedPointsUseCase", "Removed %d points. Total points now: %d", *args)

                    result = normalizedPoints

                    if (result.size > pointCount) {
                        AppLogger.debug("GetNormalizedPointsUseCase", "Second normalization taking place..")
                        var size = result.size
                        val secondPointsToRemove = ArrayList<LatLng>()
                        // Example: 10 points and pointCount 4 give 10 / 8 = 1.25, so indices 2, 3,
                        // 4, 5, 7 and 8 are collected, leaving 4. The denominator is at least 3
                        // here.
                        val skipPoints = size.toFloat() / (size - (pointCount - 2)).toFloat()
                        AppLogger.info("GetNormalizedPointsUseCase", "skipPoints: %f", skipPoints)

                        // Every point reached after another skipPoints step is collected for removal
                        var skip = skipPoints
                        // The first and last points are never removed.
                        for (i in 1 until size - 1) {
                            if (i >= skip) {
                                skip += skipPoints
                                secondPointsToRemove.add(result[i])
                            }
                        }

                        val args2 = arrayOfNulls<Any>(1)
                        args2[0] = secondPointsToRemove.size
                        AppLogger.debug("GetNormalizedPointsUseCase", "Second normalization collected %d points to remove", *args2)

                        // Removing only after collection keeps the loop's indices stable; each
                        // removal takes the first equal point.
                        for (p in secondPointsToRemove) {
                            result.removeAt(result.indexOf(p))
                        }

                        val args3 = arrayOfNulls<Any>(2)
                        args3[0] = points!!.size - result.size
                        args3[1] = result.size
                        AppLogger.debug("GetNormalizedPointsUseCase", "Removed %d points. Total points now: %d", *args3)
                    }
                }
            }
        } else {
            throw IllegalArgumentException("Invalid polygon points")
        }
        return result
    }
}
