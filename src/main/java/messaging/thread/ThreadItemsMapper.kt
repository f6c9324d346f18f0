/*
 * Turns one Message2 into the chat list rows that display it. Exactly one shape is chosen, in this
 * priority: attachments, then a visit plan, then a visit request, and otherwise plain text. The
 * presenter supplies the thread arguments and current user, which feed the ad preview and visit
 * button of a planned visit. An unread count on the message is then pinned to the first produced
 * row.
 */
package messaging.thread

import app.chat.message.AttachmentMessageUiModel
import app.chat.message.DayItem
import app.chat.message.ImageMessageUiModel
import app.chat.message.ListItem
import app.chat.message.RemoteVisitItem
import app.chat.message.TextMessageUiModel
import app.meeting.MeetingType
import app.messaging.model.Message2
import messaging.mapping.TextMessageMapper
import messaging.mapping.TimeFormats
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class ThreadItemsMapper(
    private val input: Message2,
    private val presenter: ThreadDetailPresenter
) {
    fun map(): List<ListItem> {
        val message = input
        val thread = presenter.threadArgs
        val user = presenter.currentUser

        // A message with attachments shows only them and its text, even if it also holds visit
        // data.
        val items = if (message.attachments.isNotEmpty())
        {
            val uiItems = message.attachments.map { attachment ->
                val key = message.data?.estate?.ref
                // Long.MIN_VALUE marks the optimistic copy built while sending, and all its
                // attachment rows are flagged temporary.
                val isOptimisticMessage = message.id == Long.MIN_VALUE
                when {
                    // The prefix check is case-sensitive. "image/png" becomes an image row, while
                    // "application/pdf" or "IMAGE/PNG" become generic attachment rows.
                    attachment.mimeType.startsWith("image/") -> ImageMessageUiModel(
                        id = message.id,
                        estateRef = key,
                        attachmentId = attachment.id,
                        threadId = attachment.threadId,
                        timestamp = message.timestamp,
                        isRead = message.isRead,
                        direction = message.direction,
                        url = attachment.url,
                        fileName = attachment.fileName,
                        isTemporary = isOptimisticMessage,
                    )
                    else -> AttachmentMessageUiModel(
                        id = message.id,
                        estateRef = key,
                        attachmentId = attachment.id,
                        threadId = attachment.threadId,
                        timestamp = message.timestamp,
                        isRead = message.isRead,
                        direction = message.direction,
                        url = attachment.url,
                        fileName = attachment.fileName,
                        isTemporary = isOptimisticMessage,
                    )
                }
            }.toMutableList<ListItem>()
            // Text is inserted at index 0 so it comes before the attachment rows; one attachment
            // with text gives two items. Whitespace-only text still produces a row here, unlike
            // the plain-text branch.
            val textUiModel =
                if (message.text.isNotEmpty()) TextMessageMapper.map(message) else null
            if(textUiModel != null) uiItems.add(0, textUiModel)
            uiItems as List<ListItem>
        }
        else if (message.data?.visitPlan != null)
        {
            // The nullable property is read again through requireNotNull because a smart cast does
            // not apply to it.
            val visitPlan = requireNotNull(message.data?.visitPlan)
            val locale = Locale.getDefault()
            // The offset time is moved to the device zone at the same instant, so 15:30+02:00
            // shows as 14:30 on a device at UTC+1.
            val dateTime = ZonedDateTime.parse(visitPlan.visitDateTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault()
            )
            listOf(RemoteVisitItem(
                id = message.id,
                estateRef = message.data?.estate?.ref,
                timestamp = message.timestamp,
                isRead = message.isRead,
                direction = message.direction,
                userAvatarUrl = visitPlan.agentLink,
                guestAvatarUrl = visitPlan.guestLink,
                note = visitPlan.note,
                dayOfWeek = dateTime.dayOfWeek.getDisplayName(TextStyle.FULL, locale).replaceFirstChar { it.titlecase(locale) },
                dayOfMonth = dateTime.dayOfMonth.toString(),
                monthOfTheYear = dateTime.month.getDisplayName(TextStyle.FULL, locale).replaceFirstChar { it.titlecase(locale) },
                hourMinute = dateTime.toLocalTime().format(TimeFormats.hourMinute()),
                meetingType = when (visitPlan.visitType) {
                    "virtual" -> MeetingType.Remote
                    else -> MeetingType.InPerson
                },
                adImageUrl = thread.adInfo?.imageUrl,
                adTitle = thread.adInfo?.description ?: "",
                adPrice = thread.adInfo?.price ?: "",
                isAdVisible = thread.adInfo?.let { it.adId.isNotEmpty() && !it.rty.isNullOrEmpty() && thread.isActive } == true,
                isVisitButtonVisible = user.hasAgent(),
            ))
        }
        else if (message.data?.visitRequest != null)
        {
            val visitRequest = requireNotNull(message.data?.visitRequest)
            val locale = Locale.getDefault()

            listOf(DayItem(
                id = message.id,
                estateRef = message.data?.estate?.ref,
                timestamp = message.timestamp,
                isRead = message.isRead,
                direction = message.direction,
                hours = visitRequest.visitTimetables,
                visitType = when (visitRequest.visitType) {
                    "virtual" -> MeetingType.Remote
                    else -> MeetingType.InPerson
                },
                openToCounterProposal = visitRequest.atAnyTime,
                asap = visitRequest.asSoonAsPossible,
                note = visitRequest.note,
                dates = visitRequest.visitDays.map {
                    // A day that is not an ISO local date throws DateTimeParseException and stops
                    // the whole mapping.
                    val date = LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE)
                    val day = date.dayOfWeek.getDisplayName(TextStyle.FULL, locale).replaceFirstChar { it.titlecase(locale) }
                    val dayMonth = date.dayOfMonth
                    val month = date.month.getDisplayName(TextStyle.FULL, locale).replaceFirstChar { it.titlecase(locale) }
                    "$day $dayMonth $month"
                }
            ))
        }
        else
        {
            when {
                // Blank text yields no rows, so such a message is not shown.
                message.text.isBlank() -> emptyList()
                else -> listOf(TextMessageMapper.map(message))
            }
        }
        // The unread count goes to the first row only. With no rows, firstOrNull gives null and
        // nothing is set.
        if (message.unreadMessagesFromThis > 0) {
            items.firstOrNull().let { it?.unreadCount = message.unreadMessagesFromThis}
        }
        return items
    }
}
