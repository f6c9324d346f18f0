package app.network.payload

import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * Builds the bodies of the legacy form requests.
 */
object Payloads {

    /**
     * A form body with one field per entry, in the map's order. Entries with a null key or value
     * are left out; the others are sent as their text.
     */
    @JvmStatic
    fun fromMap(map: Map<*, *>): RequestBody {
        val builder = FormBody.Builder()
        for ((key, value) in map) {
            if (key != null && value != null) {
                builder.add(key.toString(), value.toString())
            }
        }
        return builder.build()
    }
}
