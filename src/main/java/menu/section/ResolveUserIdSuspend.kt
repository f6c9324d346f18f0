package menu.section

import app.search.proximity.GeoHashProximityIterator
import app.sorting.AnimationUtils2
import app.util4.AppUtils
import kotlinx.coroutines.CoroutineScope

class ResolveUserIdSuspend(private val iterator: GeoHashProximityIterator) {
    suspend operator fun invoke(scope: CoroutineScope): Int {
        // Uses the current user's valuations count when both exist; otherwise valuations.p() with
        // default 0.
        return iterator.owner.getCurrentUser()?.propertyValuationsCount?.let { count ->
            AnimationUtils2.toInt(count)
        } ?: AppUtils.getOrDefault(iterator.valuations.p(), 0)
    }
}
