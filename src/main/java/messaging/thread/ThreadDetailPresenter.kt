package messaging.thread

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.ad.continuation.StateHolder
import app.bridge.DelegateBridge
import app.content.querySizeAndName
import app.chat.message.AttachmentMessageUiModel
import app.messaging.model.Message2
import androidx.paging.PagingData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import app.main.events.UiEvent
import messaging2.AdInfo
import app.platform.Holder
import app.flow.CombinedFlows
import app.locality.search.SuspendCallAdapter
import app.locality.search.SwitchedFlow
import app.logging.AppLogger
import app.main.events.AdDetailSelected
import app.map.search2.RemoteConfigProvider
import app.chat.message.ListItem
import messaging3.MessagingContext
import app.presentation.RouteViewModel
import app.session.Paginator
import app.text.isNotNullOrEmpty
import app.login.UserManager
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.messaging.data.model.MessageContent.Attachment as MessagingAttachment
import it.mivenia.android.model.entity.User
import java.io.Serializable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import messaging2.MessagingThread
import messaging2.ParticipantType
import okhttp3.MediaType.Companion.toMediaType
import user.tracking.AnalyticsManager

class ThreadDetailPresenter(
    userManager: UserManager,
    messagingContext: MessagingContext,
    thread: MessagingThread,
    delegateBridge: DelegateBridge,
    stateHolder: StateHolder,
    remoteConfig: RemoteConfigProvider,
    networkHolder: Holder
) : RouteViewModel() {

    private val messagingRepository = messagingContext
    private val thread = thread
    internal val resourceProvider = delegateBridge
    internal val analyticsTracker = AnalyticsManager
    internal val markAsReadUseCase = stateHolder
    internal val navigator = remoteConfig
    internal val networkHelper = networkHolder
    /**
     * Constructing the presenter throws IllegalArgumentException when there is no current user, so
     * it must only be created for a signed-in session.
     */
    internal val currentUser: User = requireNotNull(userManager.getCurrentUser())
    internal val attachmentsByType = LinkedHashMap<Long, Message2>()
    private val paginator = Paginator(messagingContext, currentUser)

    /**
     * Pages hold 20 items with a prefetch distance of 20; cachedIn keeps loaded pages in
     * viewModelScope so a re-subscribing screen does not reload them.
     */
    val uiState = (SwitchedFlow(
        20,
        Pager(PagingConfig(20, 20)) { ThreadMessagesLoader(paginator, thread.id, unreadCount, attachmentsByType.values.toList()) }.flow,
        this
    ) as Flow<PagingData<ListItem>>).cachedIn(viewModelScope)

    val canReply = MutableStateFlow(!thread.participant.isUserBlocked)
    var isLoadingMore = false
    private var lastThreadId: Long? = null
    var pendingDraft: MessageDraft? = null
    var pendingPhotoUri: Uri? = null
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; a slow
     * collector sees only the newest pending event.
     */
    internal val attachmentEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val attachmentEventsView = attachmentEvents.asSharedFlow()
    internal val navigationEvents = MutableSharedFlow<AttachmentMessageUiModel>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val navigationEventsView = navigationEvents.asSharedFlow()

    // General flags
    internal val loadingFlag = MutableStateFlow(false)
    internal val loadingState = loadingFlag.asStateFlow()
    internal val sendingFlag = MutableStateFlow(false)
    internal val sendingState = sendingFlag.asStateFlow()
    internal val adSentFlag = MutableStateFlow(false)
    internal val adSentState = adSentFlag.asStateFlow()
    internal val refreshingFlag = MutableStateFlow(false)
    internal val refreshingState = refreshingFlag.asStateFlow()

    // Data
    internal val draftTextFlag = MutableStateFlow("")
    val draftTextState = draftTextFlag.asStateFlow()
    val threadInfo = MutableStateFlow(thread.participant)
    internal val attachments = MutableStateFlow<Map<Int, List<MessagingAttachment>>>(emptyMap())

    // Header
    internal val headerState = MutableStateFlow(
        ThreadHeaderInfo(
            thread.participant.name,
            if (currentUser.hasAgent()) {
                // Agents see the participant's phone, or an empty string when it is null or empty.
                val phone = thread.participant.phone
                if (phone.isNotNullOrEmpty()) phone!! else ""
            } else {
                // Non-agents see the description only for non-private participants; private
                // participants get no subtitle.
                if (thread.participant.type != ParticipantType.USER) {
                    thread.participant.description
                } else {
                    null
                }
            },
            thread.participant.avatar,
            thread.participant.type
        )
    )
    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves, so a quick re-subscribe does not restart it.
     */
    val threadHeader = IntermediateFlow(threadInfo, this, 0)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), AttachNone)

    // Ad banner
    internal val adState = MutableStateFlow(
        if (thread.adInfo != null) {
            AdInfoSelected(
                thread.adInfo,
                thread.isActive
            )
        } else {
            ActionButtonsUiState.Default
        }
    )
    val adBanner = SuspendCallAdapter(
        threadHeader, 13
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    // Contact banner
    internal val showContactBanner = MutableStateFlow(
        !currentUser.hasAgent() && thread.participant.type == ParticipantType.USER
    )

    // Attachments
    val hasAttachments = attachments.map { groups -> EmptyStateUiState(groups.map { (kind, files) -> ClickListener.Group(kind, files.size) }) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L),
            EmptyStateUiState(emptyList()))

    // Action buttons
    val canSend = CombinedFlows(arrayOf(
        threadHeader, hasAttachments), 1)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    val canSaveDraft = CombinedFlows(arrayOf(
        draftTextState, attachments
    ), 2).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    val threadDetail = IntermediateFlow(threadInfo, this, 1)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), FlowTimeout(7, false, false, false))

    /**
     * The batch is built on a copy and published once, so collectors never see a half-added batch.
     */
    fun addAttachments(contentResolver: ContentResolver, uriList: List<Uri>) {
        val fullAttachments = LinkedHashMap(this.attachments.value)

        for (uri in uriList) {
            val mimeType = contentResolver.getType(uri)
            if (mimeType == null || mimeType.length == 0) {
                AppLogger.forwardErrorDefaults(
                    "MessagingThreadDetailPresenter",
                    "Invalid MIME type")
                // Any bad URI aborts the whole batch, including URIs already processed before it.
                return
            }

            val sizeAndName = contentResolver.querySizeAndName(uri)
            if (sizeAndName == null) {
                AppLogger.forwardErrorDefaults(
                    "MessagingThreadDetailPresenter",
                    "Invalid Info")
                return
            }

            // Keys group attachments: 101 for image types, 102 for video types, 103 for everything
            // else.
            val typeKey = if (mimeType.startsWith("image/")) 101
            else if (mimeType.startsWith("video/")) 102
            else 103

            val attachment = MessagingAttachment(
                uri, mimeType.toMediaType(),
                sizeAndName.second as String,
                (sizeAndName.first as Number).toLong()
            )

            val existing = fullAttachments.get(typeKey) ?: emptyList()
            // The existing list is copied rather than mutated, because it still belongs to the
            // currently published map.
            val newList = existing.toMutableList()
            newList.add(attachment)
            fullAttachments.put(typeKey, newList)
        }

        // With an empty uriList this assigns a map equal to the current one, so StateFlow emits
        // nothing.
        this.attachments.value = fullAttachments
    }

    fun startConversation() {
        // Throws NullPointerException when the thread has no ad, so this must only be called for
        // threads with adInfo.
        val adInfo = thread.adInfo!!
        // Direct navigation needs both a non-empty adId and a non-empty rty. Otherwise the ad is
        // resolved asynchronously instead.
        if (adInfo.adId.length > 0) {
            val rty = adInfo.rty
            if (rty != null && rty.length != 0) {
                val adCodeMap = mapOf(
                    Pair("aid", adInfo.adId),
                    Pair("rty", adInfo.rty ?: "")
                ) as Serializable
                val ad = Ad(
                    id = adInfo.adId,
                    webServicesQuery = adCodeMap
                )
                adSentFlag.value = true
                navigate(AdDetailSelected(ad))
                return
            }
        }
        viewModelScope.launch { startAdFromUrl(adInfo) }
    }

    fun onMessageReceived(message: ListItem) {
        val lastId = lastThreadId
        // Only the last id is remembered, so only consecutive duplicates are skipped. The id is
        // recorded before loading, so a failed load is not retried for the same message.
        if (lastId != null && message.id == lastId.toLong()) {
            return
        }
        lastThreadId = message.id
        viewModelScope.launch { loadThreadMessages(message) }
    }

    /** The thread on screen, as the screen's actions read it. */
    val threadArgs: MessagingThread get() = thread

    /** The visibility of the menu's actions for the participant as they stand. */
    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<MenuUiState> get() = threadDetail as StateFlow<MenuUiState>

    /** Where the screen's events are tracked. */
    val eventTracker get() = analyticsTracker

    /** Whether the screen is started, so that the thread counts as being read. */
    val isThreadActive = MutableStateFlow(false)

    /** A sent message whose thread refresh is still to come. */
    var hasPendingSave = false

    /**
     * The replies that were unread when the thread opened, which the list marks from the end of each
     * load: none once the user has sent a message, which then comes after them.
     */
    internal var unreadCount = thread.unreadMessagesCount

    /** The same as [hasPendingSave]. */
    val hasPendingSend: Boolean get() = hasPendingSave

    /** The request under way that a new send makes useless, if any. */
    var pendingRequest: Job? = null

    /** Whether the other side is blocked, by the user or by the service. */
    val isBlocked: Boolean get() = threadInfo.value.let { it.isUserBlocked || it.isSystemBlocked }

    /** What the user last did with the thread: [status.ThreadStatus.DEFAULT] or a report's outcome. */
    val defaultState = MutableStateFlow<Any>(status.ThreadStatus.DEFAULT)

    /** The same as [adSentFlag]: raised while a request of the screen runs. */
    internal val _adSentFlow get() = adSentFlag

    /** The same as [threadInfo]. */
    internal val _threadInfoFlow get() = threadInfo

    /** The same as [refreshingFlag]. */
    internal val _refreshingFlow get() = refreshingFlag

    /** Sends [event] to the screen. */
    fun dispatch(event: UiEvent) = navigate(event)

    /** Unblocks the other side of the thread. */
    suspend fun unblockUser() = ReportUserLambda(this)()

    /** Sets the thread active again after a report, which unblocks the other side. */
    suspend fun reportUser() = ReportUserLambda(this)()

    /** Opens the ad of [ad] through its URL, for a thread whose ad has no id to open it by. */
    suspend fun startAdFromUrl(ad: AdInfo) = AdFromUrlLoader(this, ad).load()

    /** Marks [message] read, which refreshes the thread when it came from the other side. */
    suspend fun loadThreadMessages(message: ListItem) = MarkAsReadAction(this, message).markAsRead()

    /** The list shows [message] as its last row: it is marked read once. */
    fun onLastMessageShown(message: ListItem) = onMessageReceived(message)
}
