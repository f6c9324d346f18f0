package app.geo.sync3

import app.helpers.BaseGeoManager
import it.mivenia.android.geo.sync.model.SyncPayload
import app.http.body.MediaType.Companion.toMediaType
import app.http.body.ResponseBody
import app.http.body.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * Both calls always succeed without a network request, returning a JSON "[]" body.
 */
class StubSyncClient : BaseGeoManager() {
    override fun sendSyncPayload(syncPayload: SyncPayload): Response<ResponseBody> = Response.success("[]".toResponseBody("application/json".toMediaType()))

    /**
     * The payload's size field is the content length of that "[]" body.
     */
    override fun  requestSyncData(appVersion: Long, profileLastUpdateId: Long): Response<SyncPayload> =
        Response.success(SyncPayload(null, null, "[]".toResponseBody("application/json".toMediaType()).contentLength(), "fake"))
}
