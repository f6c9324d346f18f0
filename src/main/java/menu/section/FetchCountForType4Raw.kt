package menu.section

import app.search.proximity.GeoHashProximityIterator
import kotlinx.coroutines.CoroutineScope

class FetchCountForType4Raw(private val iterator: GeoHashProximityIterator) {
    /**
     * Unlike FetchCountForType4Suspend, reads host.countSearchesWithStatus directly, with no default
     * applied.
     */
    suspend operator fun invoke(scope: CoroutineScope): Int = iterator.host.countSearchesWithStatus(4)
}
