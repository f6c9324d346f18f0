package app.ui.form

/**
 * A feedback as the form sends it: its [type], the text, the sender's [email], whether the sender
 * is signed in and under which name, the attached file and the screen it was sent from.
 */
data class PredefinedFeedback(
    val type: FeedbackType,
    val description: String,
    val email: String,
    val isAuthenticated: Boolean,
    val userName: String,
    val attachment: AttachmentInfo?,
    val source: String?,
)

/** Tracked when a feedback goes out: its type code, the sender's email, whether a file is attached. */
data class TrackFeedbackEvent(
    val type: String,
    val email: String,
    val hasAttachment: Boolean,
) : app.item.DeeplinkEvent

/** Where the feedback form goes: [Finished] closes it with a result. */
object FeedbackNavigation {

    @JvmField
    val Finished: app.main.events.UiEvent = app.main.events.FinishWithResultEvent
}

/** How the feedback form was opened: [source] names the screen, sent along with the feedback. */
class SendFeedbackModelFactory(val source: String?)
