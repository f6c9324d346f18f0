/*
 * Sends the drafted text and attachments of the current thread with an optimistic local copy. A
 * placeholder Message2 is stored under the send time in seconds, and the network send follows. On
 * success the placeholder is dropped, analytics are tracked and the presenter's draft and unread
 * state are reset. On failure only the placeholder is removed and the error is forwarded. Clearing
 * the UI attachments and storing the placeholder happen before the network call, so both are
 * already applied while the send is in flight.
 */
package messaging.thread

import app.chat.message.SentMessage
import app.messaging.MessageSentEvent
import app.messaging.model.Attachment2
import app.messaging.model.Message2
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiSendMessageError
import it.mivenia.android.messaging.data.model.MessageContent
import app.logging.AppLogger
import messaging2.MessageDirection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Being a suspend (CoroutineScope) -> Unit, an instance can be handed straight to a coroutine
 * builder as its body.
 */
class SendMessageAction(
    private val presenter: ThreadDetailPresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * The send as a coroutine body; [completion] is the continuation of the coroutine, which the
     * coroutine builder supplies itself.
     */
    constructor(presenter: ThreadDetailPresenter, completion: Continuation<Unit>?) : this(presenter)

    /**
     * The scope is ignored, and invoking runs sendMessage.
     */
    override suspend fun invoke(scope: CoroutineScope) = sendMessage()

    suspend fun sendMessage() {
        val thread = presenter.threadArgs
        val attachmentsByType = presenter.attachmentsByType
        // The trimmed draft fills both text fields of the content.
        val draftText = presenter.draftTextState.value.trim()
        val uiAttachments = presenter.attachments
        // Attachment lists of every type are flattened into one list, in the map's iteration
        // order.
        val messageDraft = uiAttachments.value.values.flatten().let {
            MessageContent(
                content = MessageContent.Content(draftText, draftText),
                attachments = it.map { attachment ->
                    MessageContent.Attachment(
                        uri = attachment.uri,
                        mediaType = attachment.mediaType,
                        name = attachment.name,
                        size = attachment.size
                    )
                },
                source = MessageContent.Source(),
            )
        }
        // The attachments are cleared once captured in the draft, and the value is only written
        // when it is not already empty.
        if (uiAttachments.value.isNotEmpty()) {
            uiAttachments.value = emptyMap()
        }
        // These are epoch seconds, so 1_700_000_000_123 ms gives 1_700_000_000. The same value
        // keys the placeholder and builds the temporary SentMessage.
        val now = System.currentTimeMillis() / 1000
        val threadId = thread.id
        val message = messageDraft.content.textPlain

        // The id Long.MIN_VALUE is what ThreadItemsMapper reads as a temporary message. Attachment
        // ids are the negated indexes, so three attachments get 0, -1 and -2.
        val optimisticMessage = Message2(
            id = Long.MIN_VALUE,
            direction = MessageDirection.OUTGOING,
            text = message,
            timestamp = now,
            isRead = false,
            attachments = messageDraft.attachments.mapIndexedTo(ArrayList()) { index, attachment ->
                Attachment2(
                    id = -index.toLong(),
                    url = attachment.uri.toString(),
                    fileName = attachment.name,
                    mimeType = attachment.mediaType.toString(),
                    messageId = Long.MIN_VALUE,
                    threadId = threadId
                )
            },
            data = null,
        )
        attachmentsByType[now] = optimisticMessage
        // Any pending request is cancelled before the new send starts.
        presenter.pendingRequest?.cancel()
        val temporaryMessageId = SentMessage(now)
        val resource2 = presenter.networkHelper.sendMessage(
            temporaryMessage = temporaryMessageId,
            messageDraft = messageDraft,
            messageThread = thread,
        )
        when {
            resource2 is SuccessResult -> {
                val sentMessage = resource2.data as SentMessage
                val adInfo = thread.adInfo
                // Analytics are tracked only for threads with ad info. Every analytics field may
                // be null, and the city comes from the ad info itself.
                if (adInfo != null) {
                    presenter.analyticsTracker.track(
                        MessageSentEvent(
                            listingId = adInfo.adId,
                            contract = adInfo.analytics?.contract,
                            type = adInfo.analytics?.typology,
                            advertiser = adInfo.analytics?.advertiser,
                            price = adInfo.analytics?.price,
                            country = adInfo.analytics?.country,
                            region = adInfo.analytics?.region,
                            province = adInfo.analytics?.province,
                            city = adInfo.city,
                            macroZone = adInfo.analytics?.macroZone,
                            microZone = adInfo.analytics?.microZone,
                            agencyId = adInfo.analytics?.agencyId,
                            threadId = thread.id
                        )
                    )
                }
                // The entry keyed by the returned message's id is removed.
                attachmentsByType.remove(sentMessage.id)
                presenter.pendingRequest?.cancel()
                presenter.pendingRequest?.cancel()
                // The presenter state is reset for the next message: save pending, unread count
                // zero, a refresh triggered and the draft text emptied.
                presenter.hasPendingSave = true
                presenter.unreadCount = 0
                presenter.refreshingFlag.value = true
                presenter.draftTextFlag.value = ""
            }

            // On failure the draft text is left as it was.
            resource2 is ErrorResult -> {
                val ex = resource2.exception
                (ex as? WsApiSendMessageError)?.let {
                    // A send error carries the id of the failed message, which selects the entry
                    // to remove.
                    attachmentsByType.remove(it.messageId.id)
                    presenter.pendingRequest?.cancel()
                    presenter.pendingRequest?.cancel()
                }
                if (ex !is WsApiSendMessageError) {
                    // Other errors fall back to the key stored at send time, so the placeholder is
                    // dropped in both cases.
                    attachmentsByType.remove(now)
                }
                AppLogger.forwardErrorDefaults("MessagingThreadDetailPresenter", "Cannot send message", ex)
            }
        }

    }
}
