/*
 * Makes a DataWrapper usable where a BaseGeoManager is expected and exposes it as api, so
 * SyncFetchLambda can run country-code lookups through this handler.
 */
package app.geo.sync2

import app.advertiser.call.DataWrapper
import app.helpers.BaseGeoManager
import okhttp3.ResponseBody
import retrofit2.Response
import it.mivenia.android.geo.sync.model.SyncPayload

class ZalreTixHandler(val api: DataWrapper): BaseGeoManager() {



    override fun downloadSyncData(syncPayload: SyncPayload): Response<ResponseBody> {
        throw UnsupportedOperationException()
    }

    override fun requestSync(
        first: Long,
        second: Long
    ): Response<SyncPayload> {
        throw UnsupportedOperationException()
    }
}
