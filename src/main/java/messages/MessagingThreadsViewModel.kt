package messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.events.createEventFlow
import app.login.UserManager
import app.main.events.OpenMessagingThread
import app.main.events.ThreadsAction
import app.main.events.UiEvent
import app.messaging3.LoadMessageThreads
import app.messaging3.MessagingDependencies
import app.platform.Holder
import app.support2.SharedHelper
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import messaging2.MessagingThread
import messaging2.PaginatedMessagingThread

/**
 * The messaging threads of the current user ([userManager]), page by page from the messaging
 * services of [dependencies]; what the list shows while it loads, and the thread the user picks.
 * [holder] and [sharedHelper] hold the messaging service of the screen.
 */
class MessagingThreadsViewModel(
    private val userManager: UserManager,
    private val dependencies: MessagingDependencies,
    @JvmField val holder: Holder,
    @JvmField val sharedHelper: SharedHelper,
) : ViewModel() {

    /** What the list shows while it loads (an [ItemCountUiState]), or [EmptyStateUiState]. */
    val unreadState = MutableStateFlow<Any>(ItemCountUiState.LOADING_EMPTY)

    val unreadFlow: StateFlow<Any> = unreadState.asStateFlow()

    /** Whether the list has no thread to show. */
    val loadingState = MutableStateFlow(false)

    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    /** Tells, each time a load ends or starts again, whether the threads are loaded. */
    val unreadCount: Flow<Boolean> = unreadState.map { it == EmptyStateUiState }.distinctUntilChanged()

    /** The thread the user picked. */
    val selectedThread = MutableStateFlow<MessagingThread?>(null)

    /** The screens to open. */
    val routeFlow: MutableSharedFlow<Any> = createEventFlow()

    /** Each reload of the list starts a new paging. */
    private val reloads = MutableStateFlow(0)

    @OptIn(ExperimentalCoroutinesApi::class)
    val threadsFlow: Flow<PagingData<MessagingThread>> = reloads
        .flatMapLatest { Pager(PagingConfig(PAGE_SIZE)) { ThreadsPagingSource() }.flow }
        .cachedIn(viewModelScope)

    /** Picks [thread]; with [openThread] its screen opens too, else only the selection changes. */
    fun selectThread(thread: MessagingThread, openThread: Boolean) {
        selectedThread.value = thread
        if (openThread) {
            viewModelScope.launch { routeFlow.emit(OpenMessagingThread(thread)) }
        }
    }

    /** Runs [action]: [ThreadsAction] loads the list again. */
    fun dispatch(action: UiEvent) {
        if (action == ThreadsAction) reloads.update { it + 1 }
    }

    /** Loads the list again, as a changed thread asks: [dispatch] of [ThreadsAction]. */
    fun reloadThreads() = dispatch(ThreadsAction)

    /** The threads of the current user, [PAGE_SIZE] at a time; without a user the list is empty. */
    private inner class ThreadsPagingSource : PagingSource<Int, MessagingThread>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessagingThread> {
            val user = userManager.getCurrentUser() ?: return LoadResult.Page(emptyList(), null, null)
            val offset = params.key ?: 0
            return when (val result = LoadMessageThreads(dependencies, user, offset, params.loadSize)()) {
                is SuccessResult -> {
                    val page = result.data as PaginatedMessagingThread
                    val next = offset + page.threads.size
                    LoadResult.Page(page.threads, null, if (page.threads.isEmpty() || next >= page.total) null else next)
                }
                is ErrorResult -> LoadResult.Error(result.exception)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, MessagingThread>): Int? = null
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
