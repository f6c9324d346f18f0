/*
 * Counts results for the current filters: it takes the runtime's filter map, passes it to the
 * repository's countFor and suspends until that result is ready.
 */
package app.search2

import ad.countFor
import analytics.client.await
import usecase.SearchCountUseCase
import filter.FiltersRuntimeEnvironment

class CollectFlowLambda(
    private val searchCountUseCase: SearchCountUseCase,
    private val runtime: FiltersRuntimeEnvironment
) {
    suspend fun invoke(): Any? {
        val filterMap = runtime.getFilterMap()
        val countFor = searchCountUseCase.repository.countFor(filterMap)
        return countFor.await()
    }
}
