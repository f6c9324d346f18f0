package app.debug.api

import app.debug.model.DebugMetaResult
import retrofit2.Response

/** The server's source of debug images: loadDebugImage reads one through it. */
interface DebugImageSource {

    /** Loads the debug meta of image [imageId]; [retryAfter] is handed to the server as is. */
    suspend fun load(imageId: Int, retryAfter: Int): Response<DebugMetaResult>
}
