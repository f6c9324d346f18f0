package search.results2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each state of the search of [viewModel] to [downstream], as [SearchFilterCollector] of
 * [kind] maps it: kind 0 a flag, any other kind the chips of the filters.
 */
class ViewModelCollector(
    downstream: FlowCollector<Any?>,
    viewModel: SearchResultsViewModel,
    kind: Int,
) : FlowCollector<Any?> by SearchFilterCollector(kind, downstream, viewModel)
