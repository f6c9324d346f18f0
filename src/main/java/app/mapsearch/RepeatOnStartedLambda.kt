/*
 * Collects five view model flows for as long as the fragment is at least STARTED, each in its own
 * child coroutine. Every flow feeds a MapSearchStateCollector built with the fragment and an
 * integer tag that differs per flow. Two flows are mapped into another state type before
 * collection; the other three are passed through as they are.
 */
package app.mapsearch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class RepeatOnStartedLambda(val fragment: MapSearchFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(param: CoroutineScope) {
        // Suspends until the lifecycle is destroyed; the block is cancelled when the fragment
        // drops below STARTED and launched again on the next start, so all five collectors restart
        // together.
        fragment.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) {
            // Each collect suspends for as long as its flow runs, so every flow needs its own
            // launch, or later collectors would never start.
            launch {
                // The view model is read again on every restart of the block.
                val viewModel = fragment.viewModel
                viewModel.mapUiState.map { it.toLoadingState() }.collect(
                    MapSearchStateCollector(
                        fragment,
                        2
                    )
                )
            }

            launch {
                val viewModel = fragment.viewModel
                viewModel.carouselState.map { it.toResultsState() }.collect(
                    MapSearchStateCollector(
                        fragment,
                        0
                    )
                )
            }

            launch {
                val viewModel = fragment.viewModel
                viewModel.isMapLoading.collect(
                    MapSearchStateCollector(
                        fragment,
                        1
                    )
                )
            }

            launch {
                val viewModel = fragment.viewModel
                viewModel.carouselVisibleState.collect(
                    MapSearchStateCollector(
                        fragment,
                        4
                    )
                )
            }

            launch {
                val viewModel = fragment.viewModel
                viewModel.areaSearchState.collect(
                    MapSearchStateCollector(
                        fragment,
                        3
                    )
                )
            }
        }
    }
}
