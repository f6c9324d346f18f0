package net

import com.android.volley.Header
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.VolleyLog
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.TreeSet

/**
 * Helpers of the network pipeline for building responses.
 */
object ResponseUtils {

    /**
     * The response to a request whose cached copy is still valid (HTTP 304): the cached body, with
     * the new headers first and the cached headers that the new ones do not replace after them.
     */
    @JvmStatic
    fun buildNotModifiedResponse(
        request: Request<*>,
        requestDuration: Long,
        responseHeaders: List<Header>
    ): NetworkResponse {
        val entry = request.cacheEntry
            ?: return NetworkResponse(304, null, true, requestDuration, responseHeaders)
        val headerNames = TreeSet(String.CASE_INSENSITIVE_ORDER)
        responseHeaders.forEach { headerNames.add(it.name) }
        val combined = ArrayList(responseHeaders)
        entry.allResponseHeaders?.forEach { cached ->
            if (cached.name !in headerNames) {
                combined.add(cached)
            }
        }
        return NetworkResponse(304, entry.data, true, requestDuration, combined)
    }

    /**
     * Reads all of [stream] and closes it; [contentLength] sizes the output and the buffers come
     * from [pool].
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToBytes(stream: InputStream, contentLength: Int, pool: ByteArrayPool): ByteArray {
        val output = PoolingByteArrayOutputStream(pool, contentLength)
        val buffer = pool.getBuf(1024)
        try {
            var count = stream.read(buffer)
            while (count != -1) {
                output.write(buffer, 0, count)
                count = stream.read(buffer)
            }
            return output.toByteArray()
        } finally {
            try {
                stream.close()
            } catch (e: IOException) {
                // The body is already read; a failed close only leaks the stream.
                VolleyLog.v("Error occurred when closing InputStream")
            }
            pool.returnBuf(buffer)
            output.close()
        }
    }
}
