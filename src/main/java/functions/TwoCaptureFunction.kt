package functions

import it.mivenia.android.messaging.data.model.MessageContent
import okio.BufferedSink
import org.json.JSONObject

/**
 * Writes a part of a message body by hand. Kind 18 writes the fields of the "meta" object of
 * [attachment], a file of the message that [body] sends: its payload is Base64, then its type, its
 * name and its size in bytes.
 */
class TwoCaptureFunction(
    private val kind: Int,
    private val body: Any,
    private val attachment: Any,
) : (BufferedSink) -> Unit {

    override fun invoke(sink: BufferedSink) {
        check(kind == 18) { "No part of $body is written by kind $kind" }
        val file = attachment as MessageContent.Attachment
        sink.writeUtf8("\"content_transfer_encoding\":\"base64\",")
        sink.writeUtf8("\"content_type\":${JSONObject.quote(file.mediaType.toString())},")
        sink.writeUtf8("\"filename\":${JSONObject.quote(file.name)},")
        sink.writeUtf8("\"size\":${file.size}")
    }
}
