/*
 * Loads a DebugMetaResult for imageId and retryAfter from DebugImageSource, throwing
 * ApiServerException with the parsed error body on a non-2xx reply.
 */
package app.cache

import app.common.util.NetworkUtils
import app.debug.api.DebugImageSource
import app.debug.model.DebugMetaResult
import io.sentry.internal.debugmeta.c_2 as ComponentDelegate
import it.mivenia.android.data.ApiServerException

suspend fun loadDebugImage(
    helper: ComponentDelegate,
    imageId: Int,
    retryAfter: Int,
): DebugMetaResult {
    val response = (helper.a as DebugImageSource).load(imageId, retryAfter)
    if (!response.raw().isSuccessful) {
        val apiError = NetworkUtils.parseErrorBody(response)
        throw ApiServerException(apiError)
    }
    // A successful reply must carry a body, since a null body throws here.
    return response.body()!!
}
