/*
 * Suspending function object that fetches by key from the ApiClient in target, passing the refresh
 * flag through, and awaits the value.
 */
package app.polygons.fetch

import analytics.client.awaitValue
import app.api.client.ApiClient
import app.map.search2.ComponentWrapper
import kotlinx.coroutines.CoroutineScope

class FetchPolygonsByKeyFlagLambda(private val dataSource: ComponentWrapper, private val key: String, private val forceRefresh: Boolean) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return (dataSource.target as ApiClient).fetchByKeyWithRefresh(key, forceRefresh).awaitValue()
    }
}
