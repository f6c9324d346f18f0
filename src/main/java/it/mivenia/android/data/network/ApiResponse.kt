package it.mivenia.android.data.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * An answer of the legacy web services, kept as its JSON text ([body]), as ApiResponseDeserializer
 * reads it. The answer's envelope tells how it went: [code] 0 is a success, 401 a session that is
 * gone; [message] is its description.
 */
class ApiResponse<T>(val body: T) {

    /** The envelope of the answer, when the body is a JSON object. */
    private val envelope: JsonObject? by lazy {
        (body as? String)?.let { text ->
            runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
        }
    }

    /** The code of the envelope, -1 when the answer has none. */
    val code: Int
        get() = envelope?.get("code")?.takeIf { it.isJsonPrimitive }?.let {
            runCatching { it.asInt }.getOrNull()
        } ?: -1

    val message: String?
        get() = envelope?.get("desc")?.takeIf { it.isJsonPrimitive }?.asString

    /** The answer's JSON text, as the callers parse it. */
    val data: T get() = body

    val isSuccessful: Boolean get() = isOk()

    fun isOk(): Boolean = code == 0

    fun body(): T = body
}
