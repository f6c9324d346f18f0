/*
 * Loads one page of a message thread for a user and converts it into domain messages. The user's
 * id is resolved through the repository first. The page is then fetched on the context's
 * dispatcher, and each network message is mapped into a Message2 with its attachments and optional
 * estate, visit plan and visit request data. A missing author id, a 401, 403 or 404 status, a null
 * body or null results all give an empty successful page. Other HTTP failures and thrown
 * exceptions give an ErrorResult.
 */
package messaging3

import app.messaging.model.Attachment2
import app.messaging.model.Estate2
import app.messaging.model.Message2
import app.messaging.model.MessageData
import app.messaging.model.PaginatedMessages
import app.messaging.model.VisitPlan2
import app.messaging.model.VisitRequest2
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.messaging.data.WsApiResponseNetworkError
import it.mivenia.android.messaging.data.model.MessageStatus
import it.mivenia.android.model.entity.User
import kotlinx.coroutines.withContext
import messaging2.MessageDirection
import results.getValueOrNull

class LoadThreadMessages(
    private val owner: MessagingContext,
    private val user: User,
    private val threadId: String,
    private val cursor: Long?,
    private val page: Int,
) {
    suspend operator fun invoke(): DomainResult {
        val repository = owner.remoteSource
        // A SuccessResult yields the resolved id, which may be null. An ErrorResult is returned to
        // the caller unchanged. Any other DomainResult subtype gives null and so an empty page.
        val authorId = when (val authorResult = repository.resolveUserId(user)) {
            is SuccessResult -> authorResult.getValueOrNull()
            is ErrorResult -> return authorResult
            else -> null
        }
        if (authorId == null) {
            return SuccessResult(PaginatedMessages(mutableListOf(), 0))
        }
        // execute() runs the call synchronously on the context's IO dispatcher. Any exception it
        // throws, I/O failures included, becomes an ErrorResult.
        val envelope = try {
            withContext(owner.dispatcher) {
                repository.api.messagingApi.getMessageThread(
                    id = threadId,
                    page = page,
                    filterMessageCursor = cursor,
                ).execute()
            }
        } catch (e: Exception) {
            return ErrorResult(e)
        }

        // Both body and raw response are taken before the status check, but the body is only used
        // once the status is successful.
        val apiBody = envelope.body()
        val httpResponse = envelope.raw()

        // Only the HTTP status decides failure here. A successful response with a null body is
        // handled further down.
        if (!httpResponse.isSuccessful) {
            // These statuses yield an empty thread instead of an error.
            return when (httpResponse.code) {
                401, 403, 404 -> SuccessResult(PaginatedMessages(mutableListOf(), 0))
                else -> ErrorResult(WsApiResponseNetworkError())
            }
        }

        // A null body and a body with null results both give an empty page with a total of 0.
        val paginated = apiBody ?: return SuccessResult(PaginatedMessages(mutableListOf(), 0))
        val source = paginated.results ?: return SuccessResult(PaginatedMessages(mutableListOf(), 0))

        val mapped = source.map { netMsg ->
            val direction = if (netMsg.author == authorId) {
                MessageDirection.OUTGOING
            } else {
                MessageDirection.INCOMING
            }
            // A null textPlain becomes an empty string. isRead is true for every status except
            // UNREAD.
            Message2(
                id = netMsg.id,
                direction = direction,
                text = netMsg.textPlain ?: "",
                timestamp = netMsg.createdAt,
                isRead = netMsg.status != MessageStatus.UNREAD,
                attachments = netMsg.attachments.mapTo(ArrayList()) { att ->
                    Attachment2(
                        id = att.id,
                        fileName = att.filename,
                        url = att.url,
                        mimeType = att.mimeType,
                        messageId = att.message.id,
                        threadId = att.thread.id,
                    )
                },
                data = netMsg.data?.let { rawData ->
                    MessageData(
                        estate = rawData.estate?.let { e ->
                            Estate2(id = e.id, ref = e.ref, url = e.url)
                        },
                        visitPlan = rawData.visitPlan?.let { vp ->
                            VisitPlan2(
                                agentLink = vp.agentLink,
                                guestLink = vp.guestLink,
                                note = vp.note,
                                visitType = vp.visitType,
                                visitDateTime = vp.visitDateTime,
                            )
                        },
                        visitRequest = rawData.visitRequest?.let { vr ->
                            VisitRequest2(
                                visitDays = vr.visitDays.toMutableList(),
                                visitTimetables = vr.visitTimetables.toMutableList(),
                                visitType = vr.visitType,
                                atAnyTime = vr.atAnyTime,
                                asSoonAsPossible = vr.asSoonAsPossible,
                                note = vr.note,
                            )
                        },
                    )
                },
            )
        }
        // The total comes from the server's count, not from the size of this page. For example, 20
        // mapped messages with a total of 57 give PaginatedMessages(20 items, 57). A missing count
        // gives 0.
        val totalCount = paginated.count?.total ?: 0
        return SuccessResult(PaginatedMessages(mapped.toMutableList(), totalCount))
    }
}
