package app.locality.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the saved [SelectLocalityState] to the state the screen shows: loading gives [IdleState],
 * otherwise a [LoadedState] that tells whether the resolved suggestion is an urban area or a city
 * split into zones.
 */
class StateMappingFlow(private val source: Flow<SelectLocalityState>) : Flow<LocalityState> {

    override suspend fun collect(collector: FlowCollector<LocalityState>) {
        source.collect { state ->
            val suggestion = state.suggestion
            collector.emit(
                if (state.isLoading) {
                    IdleState
                } else {
                    LoadedState(suggestion?.isUrbanCity == true, suggestion?.hasZonedCity() == true)
                }
            )
        }
    }
}
