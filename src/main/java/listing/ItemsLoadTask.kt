package listing

import com.google.maps.android.PolyUtil
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.maps.model.LatLng as MapsLatLng
import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Simplifies the outline [items] (points of a drawn area) to at most [maxPoints] points: points
 * nearer than [tolerance] metres to the line through their neighbours are dropped, and the
 * tolerance doubles until few enough are left. [owner] is who asked; the compiled callers hand a
 * null [completion].
 */
class ItemsLoadTask(
    private val items: List<*>,
    private val maxPoints: Int,
    private val owner: Any?,
    private val tolerance: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val points = items.map { point ->
            val latLng = point as LatLng
            MapsLatLng(latLng.latitude, latLng.longitude)
        }
        var meters = tolerance.toDouble().coerceAtLeast(1.0)
        var simplified = PolyUtil.simplify(points, meters)
        while (simplified.size > maxPoints) {
            meters *= 2
            simplified = PolyUtil.simplify(points, meters)
        }
        return simplified.map { LatLng(it.latitude, it.longitude) }
    }
}
