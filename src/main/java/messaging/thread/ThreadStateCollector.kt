package messaging.thread

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import messaging2.Participant

/**
 * Each variant converts the upstream value and forwards the result to its downstream.
 */
internal sealed interface ThreadStateCollector<T> : FlowCollector<T> {

    class PagingItems(
        private val downstream: FlowCollector<PagingData<*>>,
        private val presenter: ThreadDetailPresenter,
    ) : ThreadStateCollector<PagingData<MessageItem>> {

        override suspend fun emit(value: PagingData<MessageItem>) {
            // A new ThreadItemsMapper is created per emitted PagingData and applied to each item.
            downstream.emit(value.map(ThreadItemsMapper(presenter)))
        }
    }

    class MenuState(
        private val downstream: FlowCollector<MenuUiState>,
        private val presenter: ThreadDetailPresenter,
    ) : ThreadStateCollector<Participant> {

        override suspend fun emit(value: Participant) {
            // First match wins: an agent user ignores the participant flags, and system blocking
            // outranks user blocking.
            val menuState = when {
                presenter.currentUser.hasAgentId() -> MenuUiState(3, false, false, true)

                value.isSystemBlocked -> MenuUiState(7, false, false, false)

                value.isUserBlocked -> MenuUiState(6, true, false, false)

                else -> MenuUiState(5, false, true, false)
            }
            downstream.emit(menuState)
        }
    }

    class Notice(
        private val downstream: FlowCollector<Any>,
        private val presenter: ThreadDetailPresenter,
    ) : ThreadStateCollector<Participant> {

        override suspend fun emit(value: Participant) {
            // Unlike the menu, user blocking is checked first here, so a participant who is also
            // system blocked gets USER_BLOCKED.
            val notice: Any = when {
                value.isUserBlocked -> ThreadNotice.USER_BLOCKED
                value.isUnavailable -> ThreadNotice.UNAVAILABLE
                // the name comes from the thread arguments, not from the emitted participant
                value.isSystemBlocked -> SystemBlockedNotice(presenter.threadArgs.participant.name)
                else -> ActiveThreadNotice
            }
            downstream.emit(notice)
        }
    }
}
