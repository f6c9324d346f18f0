package ad.sync

import app.zalretix.ZalreTixResult
import dbhelper.ServiceLocatorDbHelper

/**
 * The remote side of the sync: brings the geographic data of the database opened by [openHelper]
 * up to the server's version.
 */
interface AdSyncNetworkDataSource {
    fun syncGeoData(openHelper: ServiceLocatorDbHelper): ZalreTixResult
}
