/*
 * Builds a send-message request as a hand-written JSON OkHttp request body, with each readable
 * attachment's content placed inline. contentLength and writeTo both call measure, which writes
 * the same JSON through small BufferedSink helpers. When counting, it writes into a scratch
 * Buffer. When sending, it writes into the sink's buffer. Each attachment stream is therefore
 * opened and read in both passes. The output has the shape
 * {"message":{"content":…,"source":…,"attachments":[…]},"source":…,"from":…,"to":[…],"thread":…},
 * with no whitespace.
 */
package app.messaging2

import android.content.ContentResolver
import app.media.ui.SwitchLambda
import com.google.gson.Gson
import functions.TwoCaptureFunction
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.messaging.data.model.SendMessageRequest
import java.io.FileNotFoundException
import app.logging.AppLogger
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class MessageRequestBody(
    private val resolver: ContentResolver,
    private val request: SendMessageRequest
) : RequestBody() {
    /**
     * These helpers write JSON tokens straight to the sink, and callers write every separating
     * comma except the one writeStringField can add.
     */
    companion object {
        private val gson: Gson = ServiceLocator.getGson()

        /**
         * The key is written exactly as given, with no escaping, so it must already be valid JSON
         * string content.
         */
        private fun BufferedSink.writeKey(key: String) {
            writeUtf8("\"$key\":")
        }

        private fun BufferedSink.writeNamedObject(key: String, block: BufferedSink.() -> Unit) {
            writeKey(key)
            writeObject(block)
        }

        private fun BufferedSink.writeObject(block: BufferedSink.() -> Unit) {
            writeByte('{'.code)
            block()
            writeByte('}'.code)
        }

        // isRaw values are encoded through Gson, the others are only wrapped in quotes
        private fun BufferedSink.writeStringField(key: String, value: String, isRaw: Boolean = false, comma: Boolean = true) {
            // Gson.toJson on a String returns a quoted and escaped literal, so a raw value gets no
            // extra quotes here; for example, a line break becomes \n.
            writeUtf8("\"$key\":${ if (isRaw) gson.toJson(value) else "\"$value\"" }")
            if (comma) writeByte(','.code)
        }
    }

    override fun contentLength(): Long {
        // Builds the whole body once only to count its bytes, so the reported length must match
        // what writeTo later emits.
        return measure(sink = null, measureOnly = true)
    }

    override fun contentType(): MediaType? {
        return "application/json".toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        measure(sink, measureOnly = false)
    }

    // Writes the JSON body; when only measuring it goes to a scratch buffer whose size is returned
    private fun measure(sink: BufferedSink?, measureOnly: Boolean = false): Long {
        // writeTo always passes a non-null sink, and the body is written into that sink's own
        // Buffer.
        val s = if (measureOnly) Buffer() else sink!!.buffer

        s.apply {
            writeObject {
                writeNamedObject("message") {
                    val content = request.message
                    writeNamedObject("content") {
                        writeStringField("text_plain", content.content.textPlain, isRaw = true, comma = true)
                        writeStringField("text_html", content.content.textHtml, isRaw = true, comma = true)
                        writeStringField("raw", "", comma = false)
                    }
                    writeByte(','.code)
                    writeNamedObject("source") {
                        writeStringField("medium", content.source.medium, comma = false)
                    }
                    writeByte(','.code)

                    writeKey("attachments")
                    writeByte('['.code)
                    // Example: with attachments A (unreadable), B and C, this gives [{B…},{C…}];
                    // the first written element gets no leading comma.
                    var written = false
                    content.attachments.forEachIndexed { index, attachment ->
                        try {
                            // A null stream or a FileNotFoundException from openInputStream skips
                            // the attachment before any byte of it is written, so the array stays
                            // well formed.
                            resolver.openInputStream(attachment.uri)?.let { stream ->
                                // Commas go only between written elements, so one precedes each
                                // written attachment after the first.
                                if (written) writeByte(','.code)
                                written = true
                                writeByte('{'.code)
                                // The block built by TwoCaptureFunction from this body and the
                                // attachment fills the "meta" object's braces.
                                writeNamedObject("meta", TwoCaptureFunction(18, this@MessageRequestBody, attachment))
                                writeByte(','.code)

                                writeKey("payload")
                                val payloadWriter = SwitchLambda(stream, 13)
                                // The payload writer's output sits between these two quote bytes,
                                // so it has to be valid JSON string content.
                                writeByte('"'.code)
                                payloadWriter.invoke(this)
                                writeByte('"'.code)
                                writeByte('}'.code)
                            }
                        } catch (e: FileNotFoundException) {
                            AppLogger.logThrowable("AttachmentRequestBody", e)
                        }
                    }
                    writeByte(']'.code)
                }
                writeByte(','.code)
                writeStringField("source", request.source, comma = true)
                writeNamedObject("from") {
                    writeStringField("uuid", request.from.uuid, comma = false)
                }
                writeByte(','.code)

                writeKey("to")
                writeByte('['.code)
                request.to.forEachIndexed { index, to ->
                    writeByte('{'.code)
                    writeStringField("uuid", to.uuid, comma = false)
                    writeByte('}'.code)
                    // No comma follows the last recipient; for example, two recipients give
                    // [{"uuid":…},{"uuid":…}].
                    if (index < 0 || index == request.to.size - 1) return@forEachIndexed
                    writeByte(','.code)
                }
                writeByte(']'.code)
                writeByte(','.code)

                writeNamedObject("thread") {
                    writeStringField("id", request.thread.id, comma = false)
                }
            }
        }

        // When measuring, the scratch buffer's byte count is returned and the buffer is cleared;
        // when writing, 0 is returned and never used.
        val contentLength = if (measureOnly) s.size.also { s.clear() } else 0L
        return contentLength
    }
}
