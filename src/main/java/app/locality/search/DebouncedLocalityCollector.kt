/*
 * Debounces the owner's user input by 150 ms and passes each settled value through two nested
 * LocalitySearchCollector stages into state.
 */
package app.locality.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce

class DebouncedLocalityCollector(
    private val owner: LocalitySearchViewModel,
    private val state: FlowCollector<Any?>,
) {
    suspend fun collect() {
        owner.userInputFlow.debounce(150).collect(
            LocalitySearchCollector(LocalitySearchCollector(state, owner, 2), owner, 1)
        )
    }
}
