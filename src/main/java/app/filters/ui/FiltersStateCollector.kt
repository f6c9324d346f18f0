/*
 * Suspends while collecting the view model's routeFlow, passing each event to the navigation and
 * picker branch of FiltersActivityCollector.
 */
package app.filters.ui

import it.mivenia.android.filters.presentation.FiltersActivity

class FiltersStateCollector(private val activity: FiltersActivity) {

    suspend fun collectRouteFlow() {
        val host = this.activity
        val viewModel: FiltersViewModel = host.viewModel
        val collector = FiltersActivityCollector(host, 0)
        viewModel.routeFlow.collect(collector)
    }
}
