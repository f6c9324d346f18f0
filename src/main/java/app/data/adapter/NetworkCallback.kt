package app.data.adapter

import java.io.IOException

/** Told how a network request of the measurement ended: its [code], the [error] or the error body, and the headers. */
fun interface NetworkCallback {
    fun onFailure(method: String?, code: Int, data: IOException?, errorResponseBody: ByteArray?, headers: Map<*, *>?)
}
