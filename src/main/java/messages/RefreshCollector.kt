package messages

import ad.detail.action.StateCollector

/**
 * Feeds every routeFlow emission to a StateCollector bound to the fragment, suspending for as long
 * as the flow keeps emitting.
 */
internal suspend fun refreshCollector(fragment: MessagingThreadsFragment) {
    val viewModel = fragment.viewModel
    viewModel.routeFlow.collect(
        StateCollector(
            fragment,
            28,
        ),
    )
}
