package messaging.thread

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.ad.continuation.StateHolder
import app.bridge.DelegateBridge
import app.content.ContentResolverKt
import app.coroutines.SuspendingMapper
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
import it.mivenia.android.messaging.data.model.Attachment as MessagingAttachment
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
import app.http.body.MediaType.Companion.toMediaType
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
    private val resourceProvider = delegateBridge
    private val analytics = AnalyticsManager
    private val analyticsTracker = stateHolder
    private val navigator = remoteConfig
    private val networkHelper = networkHolder
    /**
     * Constructing the presenter throws IllegalArgumentException when there is no current user, so
     * it must only be created for a signed-in session.
     */
    private val currentUser: User = requireNotNull(userManager.getCurrentUser())
    private val attachmentsByType = LinkedHashMap<Int, List<MessagingAttachment>>()
    private val paginator = Paginator(thread.id)

    /**
     * Pages hold 20 items with a prefetch distance of 20; cachedIn keeps loaded pages in
     * viewModelScope so a re-subscribing screen does not reload them.
     */
    val uiState = SwitchedFlow(
        20,
        Pager(PagingConfig(20, 20)) { ThreadMessagesLoader(messagingRepository, paginator) }.flow,
        this
    ).cachedIn(viewModelScope)

    val canReply = thread.participant.isUserBlocked
    var isLoadingMore = false
    private var lastThreadId: Long? = null
    var pendingDraft: MessageDraft? = null
    var pendingPhotoUri: Uri? = null
    /**
     * With one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails; a slow
     * collector sees only the newest pending event.
     */
    private val attachmentEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val attachmentEventsView = attachmentEvents.asSharedFlow()
    private val navigationEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val navigationEventsView = navigationEvents.asSharedFlow()

    // General flags
    private val loadingFlag = MutableStateFlow(false)
    internal val loadingState = loadingFlag.asStateFlow()
    private val sendingFlag = MutableStateFlow(false)
    internal val sendingState = sendingFlag.asStateFlow()
    private val adSentFlag = MutableStateFlow(false)
    internal val adSentState = adSentFlag.asStateFlow()
    private val refreshingFlag = MutableStateFlow(false)
    internal val refreshingState = refreshingFlag.asStateFlow()

    // Data
    private val draftTextFlag = MutableStateFlow("")
    val draftTextState = draftTextFlag.asStateFlow()
    val threadInfo = MutableStateFlow(thread.participant)
    private val attachments = MutableStateFlow<Map<Int, List<MessagingAttachment>>>(emptyMap())

    // Header
    private val headerState = MutableStateFlow(
        ThreadHeaderInfo(
            thread.participant.name,
            if (currentUser.hasAgentId()) {
                // Agents see the participant's phone, or an empty string when it is null or empty.
                val phone = thread.participant.phone
                if (phone.isNotNullOrEmpty()) phone!! else ""
            } else {
                // Non-agents see the description only for non-private participants; private
                // participants get no subtitle.
                if (thread.participant.type != ParticipantType.PRIVATE) {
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
    private val adState = MutableStateFlow(
        if (thread.adInfo != null) {
            AdInfoSelected(
                thread.adInfo,
                thread.isActive
            )
        } else {
            EmptyStateLoading
        }
    )
    val adBanner = SuspendCallAdapter(
        threadHeader, 13
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    // Contact banner
    private val showContactBanner = MutableStateFlow(
        !currentUser.hasAgentId() && thread.participant.type == ParticipantType.PRIVATE
    )

    // Attachments
    val hasAttachments = SuspendingMapper(attachments, 4)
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
                AppLogger.forwardError(
                    "MessagingThreadDetailPresenter",
                    "Invalid MIME type")
                // Any bad URI aborts the whole batch, including URIs already processed before it.
                return
            }

            val sizeAndName = ContentResolverKt.querySizeAndName(contentResolver, uri)
            if (sizeAndName == null) {
                AppLogger.forwardError(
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
}
