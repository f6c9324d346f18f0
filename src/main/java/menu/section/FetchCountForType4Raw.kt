package menu.section

import app.search.proximity.GeoHashProximityIterator
import kotlinx.coroutines.CoroutineScope

class FetchCountForType4Raw(private val iterator: GeoHashProximityIterator) {
    /**
     * Unlike FetchCountForType4Suspend, reads host.countByStatus directly, with no default
     * applied.
     */
    suspend operator fun invoke(scope: CoroutineScope): Int = iterator.host.countByStatus(4)
}
