/*
 * Suspending function object that fetches polygons for one key from the ApiClient in primary and
 * awaits its value.
 */
package app.polygons.fetch

import analytics.client.awaitValue
import app.api.client.ApiClient
import app.map.search2.WorkHelper
import kotlinx.coroutines.CoroutineScope

class FetchPolygonsByKeyLambda(private val dataSource: WorkHelper, private val key: String) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return (dataSource.primary as ApiClient).fetchByKey(key).awaitValue()
    }
}
