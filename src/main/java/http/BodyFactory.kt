package http

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Makes request bodies. */
object BodyFactory {

    /** [value] as a body of [contentType], in UTF-8. */
    @JvmStatic
    fun create(value: String, contentType: MediaType?): RequestBody = value.toRequestBody(contentType)
}
