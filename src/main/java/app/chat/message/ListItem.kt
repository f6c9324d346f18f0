package app.chat.message

import messaging2.MessageDirection

/**
 * One row of a message thread: a text, an image, an attachment or a visit. The adapter sets
 * [isFirstOfDay] and [newDirection] as it binds the rows, the mapper sets [unreadCount] on the row
 * where the unread messages start.
 */
abstract class ListItem {
    abstract val id: Long
    abstract val estateRef: String?

    /** When the message was sent, in seconds. */
    abstract val timestamp: Long
    abstract val isRead: Boolean
    abstract val direction: MessageDirection

    /** Shown before its send completed: it has no id of its own yet. */
    abstract val isTemporary: Boolean

    abstract var isFirstOfDay: Boolean

    /** Sent by the other side than the row before. */
    abstract var newDirection: Boolean

    /** How many unread messages start with this row; 0 shows no separator. */
    var unreadCount: Int = 0

    /** An outgoing message that the other side has not read yet. */
    val isUnsent: Boolean
        get() = direction == MessageDirection.OUTGOING && !isRead

    /** The first row of a day shows the date above it. */
    fun showsDate(): Boolean = isFirstOfDay

    /** Tells rows of the same kind apart across list updates. */
    open fun stableId(): Long = id
}
