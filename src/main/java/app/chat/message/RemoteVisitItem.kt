package app.chat.message

import app.meeting.MeetingType
import messaging2.MessageDirection

/**
 * A planned visit of a thread: when it takes place, how ([meetingType]), the links the agent
 * ([userAvatarUrl]) and the guest ([guestAvatarUrl]) join a remote visit with, a [note], and the ad
 * it is about.
 */
class RemoteVisitItem(
    override val id: Long,
    override val estateRef: String?,
    override val timestamp: Long,
    override val isRead: Boolean,
    override val direction: MessageDirection,
    val userAvatarUrl: String,
    val guestAvatarUrl: String,
    val note: String,
    val dayOfWeek: String,
    val dayOfMonth: String,
    val monthOfTheYear: String,
    val hourMinute: String,
    val meetingType: MeetingType,
    val adImageUrl: String?,
    val adTitle: String,
    val adPrice: String,
    val isAdVisible: Boolean,
    val isVisitButtonVisible: Boolean,
) : ListItem() {
    override val isTemporary: Boolean get() = false
    override var isFirstOfDay: Boolean = false
    override var newDirection: Boolean = false

    val weekday: String get() = dayOfWeek
    val month: String get() = monthOfTheYear
    val time: String get() = hourMinute
    val link: String get() = note

    /** The user is the agent of the visit: the agent's link opens it. */
    val isSelected: Boolean get() = isVisitButtonVisible
    val selectedLabel: String get() = userAvatarUrl
    val defaultLabel: String get() = guestAvatarUrl

    val address: String get() = adTitle
    val dateValue: String get() = adPrice
    val imageUrl: String? get() = adImageUrl

    /** The ad can be opened from the row. */
    val hasClickAction: Boolean get() = isAdVisible

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteVisitItem) return false
        return id == other.id && estateRef == other.estateRef && timestamp == other.timestamp &&
            isRead == other.isRead && direction == other.direction &&
            userAvatarUrl == other.userAvatarUrl && guestAvatarUrl == other.guestAvatarUrl &&
            note == other.note && dayOfWeek == other.dayOfWeek && dayOfMonth == other.dayOfMonth &&
            monthOfTheYear == other.monthOfTheYear && hourMinute == other.hourMinute &&
            meetingType == other.meetingType && adImageUrl == other.adImageUrl &&
            adTitle == other.adTitle && adPrice == other.adPrice && isAdVisible == other.isAdVisible &&
            isVisitButtonVisible == other.isVisitButtonVisible &&
            isFirstOfDay == other.isFirstOfDay && newDirection == other.newDirection
    }

    override fun hashCode(): Int {
        var r = id.hashCode()
        r = 31 * r + timestamp.hashCode()
        r = 31 * r + hourMinute.hashCode()
        r = 31 * r + note.hashCode()
        r = 31 * r + adTitle.hashCode()
        return r
    }
}
