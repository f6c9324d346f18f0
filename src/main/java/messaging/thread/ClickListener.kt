package messaging.thread

/**
 * The attachments waiting to be sent with the next message, as the send view shows them: one chip a
 * kind of file ([Group.id] the kind, [Group.count] how many), or [Default] when the files could not
 * be read.
 */
interface ClickListener {

    /** The attachments chosen so far, grouped by kind. As a data class, equal lists give equal values. */
    data class VisibleAttachments(val attachments: List<Group>) : ClickListener

    /** [count] files of the kind [id] (101 images, 102 videos, 103 any other file). */
    data class Group(val id: Int, val count: Int)

    companion object {
        /** The files could not be added: the send view shows an error. */
        val Default: ClickListener get() = DefaultFactory.instance
    }
}
