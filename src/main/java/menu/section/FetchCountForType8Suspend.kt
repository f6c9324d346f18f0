/*
 * Fetches the type 8 count from the iterator's ads data source and returns AppUtils.getOrDefault
 * of it, with 0 as the default.
 */
package menu.section

import app.search.proximity.GeoHashProximityIterator
import app.util4.AppUtils
import kotlinx.coroutines.CoroutineScope

class FetchCountForType8Suspend(private val iterator: GeoHashProximityIterator) {
    suspend operator fun invoke(scope: CoroutineScope): Int? {
        val result = iterator.ads.dataSource.fetchCount(8)
        return AppUtils.getOrDefault(result, 0)
    }
}
