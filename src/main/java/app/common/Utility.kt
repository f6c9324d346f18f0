package app.common

import org.json.JSONObject
import java.security.MessageDigest

object Utility {

    /** The SHA-256 digest of [value]'s UTF-8 bytes, as lower-case hex. */
    @JvmStatic
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /** The map as a JSON object string, each value a JSON string. */
    @JvmStatic
    fun mapToJson(map: Map<String, String>): String = JSONObject(map as Map<*, *>).toString()
}
