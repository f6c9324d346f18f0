package messaging.thread

/**
 * Submits paging data to the messages adapter.
 */
class MessageCollector(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke(pagingData: androidx.paging.PagingData<app.chat.message.ListItem>) {
        // A suspending call, so it only runs from a coroutine, here CollectMessages.
        presenter.messagesAdapter.submitData(pagingData)
    }
}
