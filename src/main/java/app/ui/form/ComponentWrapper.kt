package app.ui.form

import android.content.Context
import android.net.Uri
import app.network.FeedbackApi
import attachment.FeedbackAttachmentHandler
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Sends feedback to the server through [api]; an attached file is read through
 * [attachmentHandler]. An attachment that cannot be read is left out and the feedback still goes.
 */
class ComponentWrapper(
    private val context: Context,
    private val api: FeedbackApi,
    private val attachmentHandler: FeedbackAttachmentHandler,
) {

    suspend fun sendFeedback(feedback: PredefinedFeedback): DomainResult = withContext(Dispatchers.IO) {
        val attachment = feedback.attachment
        val fileName = attachment?.fileName
        val uri = attachment?.uri
        val part = if (fileName != null && uri != null) {
            attachmentHandler.readBytes(context, Uri.parse(uri))?.let { FeedbackRepository.attachmentOf(fileName, it) }
                ?: null.also { FBLogger.logError("SendFeedbackModel", "Error while sending file", null) }
        } else {
            null
        }
        try {
            val response = api.sendFeedback(FeedbackRepository.fieldsOf(feedback), part).execute()
            if (response.isSuccessful) {
                SuccessResult(response.body())
            } else {
                ErrorResult(IOException("Feedback not sent: HTTP ${response.code()}"))
            }
        } catch (e: IOException) {
            ErrorResult(e)
        }
    }
}
