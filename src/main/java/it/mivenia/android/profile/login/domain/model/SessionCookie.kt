/*
 * Holds a cookie as a name and value pair and renders it as "name=value". The Gson adapter stores
 * it as a JSON object with a single member, whose key is the name and whose value is the cookie
 * value, and reads it back the same way.
 */
package it.mivenia.android.profile.login.domain.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import it.mivenia.android.annotations.minification.KeepGsonModel

//region SessionCookie

/**
 * A session cookie, made of a name and a value.
 */
@KeepGsonModel
data class SessionCookie(
    val name: String? = null,
    val value: String? = null,
) {
    companion object

    /**
     * Null fields are printed as the text "null"; for example, name "sid" with a null value gives
     * "sid=null".
     */
    fun toCookieString() = "$name=$value"

    class GsonTypeAdapter : TypeAdapter<SessionCookie>() {
        override fun read(input: JsonReader): SessionCookie? {
            if (input.peek() == JsonToken.NULL) {
                input.nextNull()
                return null
            }
            input.beginObject()
            // Only one member is read, so an object with more members makes endObject throw.
            val name = input.nextName()
            val value = input.nextString()
            input.endObject()
            return SessionCookie(name = name, value = value)
        }

        override fun write(out: JsonWriter, value: SessionCookie?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            // The cookie name becomes the member key and the cookie value becomes its string, so a
            // cookie sid=abc is written as {"sid":"abc"}.
            out.name(value.name).value(value.value)
            out.endObject()
        }
    }
}

//endregion
