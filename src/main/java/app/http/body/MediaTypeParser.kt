package app.http.body

import okhttp3.MediaType.Companion.toMediaTypeOrNull

/** Reads media types such as "application/json; charset=utf-8". */
object MediaTypeParser {

    /** The media type [value] names, or null when it names none. */
    @JvmStatic
    fun parse(value: String): okhttp3.MediaType? = value.toMediaTypeOrNull()
}
