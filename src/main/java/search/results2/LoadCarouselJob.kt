/*
 * Appends one batch of carousel ads from the view model's adapter factory to its carousel state.
 * It then clears the map loading flag however the load ends, and only logs a cancellation.
 */
package search.results2

import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

private suspend fun loadCarousel(
    viewModel: SearchResultsViewModel,
    scope: CoroutineScope,
) {
    try {
        scope.ensureActive()
        // Nothing loads when adapterFactory is null. On success, the new ads go after the existing
        // ones, and hasOneAd takes the new batch's value.
        viewModel.adapterFactory?.load()?.doOnSuccess { (ads, hasOneAd) ->
            viewModel.carouselState.update { currentValue ->
                currentValue.copy(
                    ads = arrayListOf<CarouselDetailAd>().apply {
                        addAll(viewModel.carouselState.value.ads)
                        addAll(ads)
                    },
                    hasOneAd = hasOneAd,
                )
            }
        }?.doOnError {
            viewModel.setMapLoading(false)
        }
    } catch (cause: CancellationException) {
        AppLogger.info("SearchResultsViewModel", "Load carousel got canceled!: ${cause.message}")
    } finally {
        // This runs on success, error and cancellation alike, so the map never stays in loading.
        viewModel.setMapLoading(false)
    }
}
