/*
 * Turns upstream thread flows into the values the thread screen renders: paged messages become
 * rows, and the participant becomes either a banner notice or a menu state. The companion invoke
 * picks a collector by an integer kind and casts the downstream unchecked, so each caller must
 * pair a kind with a downstream of the matching type. Each collector reads the presenter for any
 * extra state it needs and emits one downstream value per upstream value.
 */
package messaging.thread

import androidx.paging.PagingData
import androidx.paging.flatMap
import app.messaging.model.Message2
import kotlinx.coroutines.flow.FlowCollector
import messaging2.Participant

internal sealed interface ThreadStateCollector<T> : FlowCollector<T> {

    companion object {
        /** The collector of [kind]: 0 the message rows, 1 the banner, any other the menu. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        operator fun invoke(downstream: FlowCollector<*>, presenter: ThreadDetailPresenter, kind: Int): FlowCollector<Any?> =
            when (kind) {
                0 -> PagingItems(downstream as FlowCollector<PagingData<*>>, presenter)
                1 -> Notice(downstream as FlowCollector<Any>, presenter)
                else -> MenuState(downstream as FlowCollector<MenuUiState>, presenter)
            } as FlowCollector<Any?>
    }

    class PagingItems(
        private val downstream: FlowCollector<PagingData<*>>,
        private val presenter: ThreadDetailPresenter,
    ) : ThreadStateCollector<PagingData<Message2>> {

        override suspend fun emit(value: PagingData<Message2>) {
            // A new ThreadItemsMapper is created per message; one message can give several rows.
            downstream.emit(value.flatMap { ThreadItemsMapper(it, presenter).map() })
        }
    }

    class MenuState(
        private val downstream: FlowCollector<MenuUiState>,
        private val presenter: ThreadDetailPresenter,
    ) : ThreadStateCollector<Participant> {

        override suspend fun emit(value: Participant) {
            // The order of the branches sets precedence. An agent on the current user wins over
            // any blocking flag, and system blocking is checked before user blocking, so a
            // participant blocked both ways gets MenuUiState(7, false, false, false).
            val menuState = when {
                presenter.currentUser.hasAgent() -> MenuUiState(3, false, false, true)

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
            // Here user blocking is checked first, then phone-only, then system blocking, so a
            // participant blocked both ways shows USER_BLOCKED.
            val notice: Any = when {
                value.isUserBlocked -> ThreadNotice.USER_BLOCKED
                value.isPhoneOnly -> ThreadNotice.UNAVAILABLE
                // the name comes from the thread arguments, not from the emitted participant
                value.isSystemBlocked -> SystemBlockedNotice(presenter.threadArgs.participant.name)
                else -> ActiveThreadNotice
            }
            downstream.emit(notice)
        }
    }
}
