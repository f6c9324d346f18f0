/*
 * Stands in for network geo sync with fixed successful responses: both calls ignore their
 * arguments and answer with an empty JSON array.
 */
package app.geo.sync3

import app.helpers.BaseGeoManager
import it.mivenia.android.geo.sync.model.SyncPayload
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class StubSyncClient : BaseGeoManager() {
    override fun downloadSyncData(syncPayload: SyncPayload): Response<ResponseBody> = Response.success("[]".toResponseBody("application/json".toMediaType()))

    /**
     * The third argument is the byte length of the body "[]", which is 2.
     */
    override fun requestSync(appVersion: Long, profileLastUpdateId: Long): Response<SyncPayload> =
        Response.success(SyncPayload(null, null, "[]".toResponseBody("application/json".toMediaType()).contentLength(), "fake"))
}
