package app.tracking

import com.google.gson.Gson
import java.io.Closeable

/**
 * Writes the query of a search of the services ([encode]): the parameters that have a value, a
 * text, number or flag as it is and anything else (a list, a map) as its JSON text. Once closed it
 * encodes no more.
 */
class QuerySession(private val gson: Gson) : Closeable {

    private var closed = false

    /** The parameters of [query] as the search of the services takes them. */
    fun encode(query: Map<String, Any?>): Map<String, Any> {
        check(!closed) { "The query session is closed" }
        val encoded = LinkedHashMap<String, Any>()
        for ((key, value) in query) {
            when (value) {
                null -> Unit
                is String, is Number, is Boolean -> encoded[key] = value
                else -> encoded[key] = gson.toJson(value)
            }
        }
        return encoded
    }

    override fun close() {
        closed = true
    }
}
