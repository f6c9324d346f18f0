package app.ui.form

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The request of a feedback: its fields as form parts, and its attachment as a file part.
 */
object FeedbackRepository {

    private val TEXT = "text/plain".toMediaType()

    /**
     * The type, description, email and signed-in flag ("1" or "0"); the name and the source only
     * when they are not empty.
     */
    fun fieldsOf(feedback: PredefinedFeedback): MutableMap<String, RequestBody> {
        val fields = LinkedHashMap<String, RequestBody>()
        fields["type"] = feedback.type.code.toRequestBody(TEXT)
        fields["description"] = feedback.description.toRequestBody(TEXT)
        fields["email"] = feedback.email.toRequestBody(TEXT)
        fields["logged"] = (if (feedback.isAuthenticated) "1" else "0").toRequestBody(TEXT)
        if (feedback.userName.isNotEmpty()) {
            fields["name"] = feedback.userName.toRequestBody(TEXT)
        }
        val source = feedback.source
        if (!source.isNullOrEmpty()) {
            fields["source"] = source.toRequestBody(TEXT)
        }
        return fields
    }

    /** The attachment part, named "attachments[]" with the file's name. */
    fun attachmentOf(fileName: String, bytes: ByteArray): MultipartBody.Part =
        MultipartBody.Part.createFormData("attachments[]", fileName, bytes.toRequestBody())
}
