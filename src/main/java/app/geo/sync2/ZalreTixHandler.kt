package app.geo.sync2

import app.advertiser.call.DataWrapper
import app.helpers.BaseGeoManager
import app.network.ApiResponse2
import it.mivenia.android.geo.sync.model.SyncPayload

/**
 * The api is public so SyncFetchLambda can call findCountryCode through this handler.
 */
class ZalreTixHandler(val api: DataWrapper): BaseGeoManager() {



    override fun sendPayload(syncPayload: SyncPayload): ApiResponse2<Any> {
        throw UnsupportedOperationException()
    }

    override fun requestSyncData(
        first: Long,
        second: Long
    ): ApiResponse2<Any> {
        throw UnsupportedOperationException()
    }
}
