/*
 * Pages a thread's messages for Paging, using a message id as the key. Each load passes threadId,
 * the key and a limit to cache, and a failure becomes LoadResult.Error. Only the first page (null
 * key) appends temporaryMessages, sorted with MessageComparator, and sets unreadMessagesFromThis
 * on one message. Paging runs forward only: prevKey is always null.
 */
package messaging.thread

import androidx.paging.PagingSource
import androidx.paging.PagingState
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.Success
import model.Message
import model.MessagesPage

class ThreadMessagesLoader(
    private val cache: suspend (String, Long?, Int) -> Outcome<MessagesPage>,
    private val threadId: String,
    private val pageSize: Int,
    private val temporaryMessages: List<Message>
) : PagingSource<Long, Message>() {

    /**
     * Refreshes from the nextKey minus one of the page nearest the anchor, so 500 gives 499. With
     * no anchor, page or nextKey, the result is null.
     */
    override fun getRefreshKey(state: PagingState<Long, Message>): Long? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor) ?: return null
        val nextKey = page.nextKey ?: return null
        return nextKey - 1L
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Message> {
        val cursor = params.key
        // The first page loads at least pageSize messages
        val limit = if (params.key == null) maxOf(pageSize, params.loadSize) else params.loadSize

        return when (val dataResult = cache(threadId, cursor, limit)) {
            is Failure -> LoadResult.Error(dataResult.error)
            is Success -> {
                val payload = dataResult.data

                val messages = if (params.key == null) {
                    payload.messages + temporaryMessages.sortedWith(MessageComparator())
                } else {
                    payload.messages
                }

                val lastId = messages.lastOrNull()?.id
                val expected = if (params.key == null) maxOf(pageSize, params.loadSize) else params.loadSize
                // A short page means there is nothing more to load
                val nextKey = if (payload.messages.size >= expected) lastId else null

                if (params.key == null && pageSize > 0) {
                    // With 25 messages and pageSize 20, index 5 gets 20; with 12 messages, index 0
                    // does.
                    val offset = if (messages.size > pageSize) messages.size - pageSize else 0
                    val marked = messages.getOrNull(offset)
                    if (marked != null) {
                        marked.unreadMessagesFromThis = pageSize
                    }
                }

                LoadResult.Page(data = messages, prevKey = null, nextKey = nextKey)
            }
        }
    }
}
