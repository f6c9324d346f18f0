package messages

import flowutils.CollectHelper

/**
 * Forwards each thread list emitted by the view model to the fragment's adapter through
 * submitData.
 */
internal suspend fun threadListCollector(fragment: MessagingThreadsFragment) {
    val viewModel = fragment.viewModel
    CollectHelper.collectFlow(viewModel.threadsFlow) { threadsList ->
        fragment.threadsAdapter.submitData(threadsList)
    }
}
