/*
 * Suspending function object that awaits the single value of the observable created by the
 * ApiClient held in primary.
 */
package app.polygons.fetch

import analytics.client.awaitSingle
import app.api.client.ApiClient
import app.common.ComponentHolder
import kotlinx.coroutines.CoroutineScope

class FetchAllPolygonsLambda(private val dataSource: ComponentHolder) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return (dataSource.primary as ApiClient).createObservable().awaitSingle()
    }
}
