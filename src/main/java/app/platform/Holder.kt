package app.platform

import android.content.Context
import com.google.android.gms.internal.measurement.I1_2
import dialogs.DialogUtils
import app.chat.message.ChatMessage
import app.login.UserManager
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.messaging.data.WsApiUnauthorizedUser
import it.mivenia.android.messaging.data.model.MessageContent
import messaging.repository.MessagingRepository
import messaging2.MessagingThread

/**
 * Holds what an action of a screen works through: the screen's context (kinds 11, 12 and 16), or a
 * service in [primary] with its user or settings in [secondary] (kind 15 the messaging threads,
 * kind 18 the sending of messages).
 */
class Holder : RepositoryHolder {

    val kind: Int
    val primary: Any?
    val secondary: Any?

    constructor(context: Context, kind: Int) {
        this.kind = kind
        this.primary = context
        this.secondary = null
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /** The screen's context (kinds 11, 12 and 16). */
    val context: Any?
        get() = primary

    /** The formatter of the screen's context (kind 11), which names the sort orders of its lists. */
    val database: I1_2
        get() = I1_2(primary as Context, null, null)

    /** The loading dialog of a change of the user's country (kind 16), made on first use. */
    val progressDialog: Any? by lazy { DialogUtils.createProgressDialog(primary as Context) }

    /** The service held, as the type the caller expects. */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getService(): T = primary as T

    /**
     * Sends [messageDraft] to [messageThread] as the current user of [secondary] (kind 18), through
     * the messaging repository in [primary]. [temporaryMessage] is the message as the thread shows it
     * until the send completes, and comes back with the result. Without a signed-in user nothing is
     * sent.
     */
    suspend fun sendMessage(
        temporaryMessage: ChatMessage,
        messageDraft: MessageContent,
        messageThread: MessagingThread,
    ): DomainResult {
        val user = (secondary as UserManager).getCurrentUser() ?: return ErrorResult(WsApiUnauthorizedUser())
        return getService<MessagingRepository>().sendMessage(temporaryMessage, messageDraft, messageThread, user)
    }
}
