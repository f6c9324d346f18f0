package app.ui.form

import android.content.Context
import android.net.Uri
import app.network.FeedbackApi
import attachment.FeedbackAttachmentHandler
import feedback.FeedbackRepository as FeedbackSender
import feedbackform.FeedbackForm
import it.mivenia.android.domain.DomainResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repositories.RepositoryHolder
import sync2.resolveSuspendLambda

/**
 * Sends feedback to the server through [api]; an attached file is read through
 * [attachmentHandler]. An attachment that cannot be read is left out and the feedback still goes.
 */
class ComponentWrapper(
    private val context: Context,
    private val api: FeedbackApi,
    private val attachmentHandler: FeedbackAttachmentHandler,
) {

    /**
     * The feedback goes out as a [FeedbackForm] through the feedback repository's send (callback
     * handler kind 8); an attachment whose bytes can't be read is logged there and left out.
     */
    suspend fun sendFeedback(feedback: PredefinedFeedback): DomainResult = withContext(Dispatchers.IO) {
        val attachment = feedback.attachment?.let {
            val uri = it.uri
            FeedbackForm.Attachment(uri?.let { attachmentHandler.readBytes(context, Uri.parse(uri)) }, it.fileName)
        }
        val form = FeedbackForm(
            feedback.type, feedback.description, feedback.email, feedback.isAuthenticated,
            feedback.userName, feedback.source, attachment,
        )
        app.map.search2.ComponentWrapper(RepositoryHolder(FeedbackSender(api)))
            .resolveSuspendLambda(form) as DomainResult
    }
}
