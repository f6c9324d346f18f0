package messaging.thread

/**
 * Submits paging data to the messages adapter.
 */
class MessageCollector(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke(pagingData: androidx.paging.PagingData<ui.model.MessageItem>) {
        // A suspending call, so it only runs from a coroutine, here CollectMessages.
        presenter.messagesAdapter.submitData(pagingData)
    }
}
