package feedbackform

import model.FeedbackTypeGroup

/**
 * A feedback as it is sent: its [type], the text and the sender's email, whether the sender is
 * [logged] in and their [name], where the form was opened from, and an attached file.
 */
class FeedbackForm(
    @JvmField val type: FeedbackTypeGroup,
    @JvmField val description: String,
    @JvmField val email: String,
    @JvmField val logged: Boolean,
    @JvmField val name: String,
    @JvmField val source: String?,
    @JvmField val attachment: Attachment?,
) {
    /** A file attached to the feedback: its content, once read, and its name. */
    class Attachment(@JvmField val bytes: ByteArray?, @JvmField val fileName: String?)
}
