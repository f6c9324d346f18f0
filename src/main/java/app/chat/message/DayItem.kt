package app.chat.message

import app.meeting.MeetingType
import messaging2.MessageDirection

/**
 * A visit request of a thread: the [dates] and [hours] the visit may take place on, how
 * ([visitType]), whether other times are welcome ([openToCounterProposal]) or the visit should be as
 * soon as possible ([asap]), and a [note].
 */
class DayItem(
    override val id: Long,
    override val estateRef: String?,
    override val timestamp: Long,
    override val isRead: Boolean,
    override val direction: MessageDirection,
    val hours: List<String>,
    val visitType: MeetingType,
    val openToCounterProposal: Boolean,
    val asap: Boolean,
    val note: String,
    val dates: List<String>,
) : ListItem() {
    override val isTemporary: Boolean get() = false
    override var isFirstOfDay: Boolean = false
    override var newDirection: Boolean = false

    val meetingType: MeetingType get() = visitType

    /** The days proposed, one a line. */
    val names: List<String> get() = dates

    /** The hours proposed. */
    val details: List<String> get() = hours

    /** With no day proposed, the row says so, unless the visit is as soon as possible. */
    val showNoNames: Boolean get() = !asap

    /** With no hour proposed, the row says so, unless any time is fine. */
    val showNoDetails: Boolean get() = !openToCounterProposal

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayItem) return false
        return id == other.id && estateRef == other.estateRef && timestamp == other.timestamp &&
            isRead == other.isRead && direction == other.direction && hours == other.hours &&
            visitType == other.visitType && openToCounterProposal == other.openToCounterProposal &&
            asap == other.asap && note == other.note && dates == other.dates &&
            isFirstOfDay == other.isFirstOfDay && newDirection == other.newDirection
    }

    override fun hashCode(): Int {
        var r = id.hashCode()
        r = 31 * r + (estateRef?.hashCode() ?: 0)
        r = 31 * r + timestamp.hashCode()
        r = 31 * r + hours.hashCode()
        r = 31 * r + dates.hashCode()
        r = 31 * r + note.hashCode()
        return r
    }
}
