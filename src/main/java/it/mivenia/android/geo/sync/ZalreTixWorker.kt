package it.mivenia.android.geo.sync

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.common.util.NetworkUtils
import app.helpers.AppUtils
import app.logging.AppLogger
import app.search.SearchFilterUtils
import com.google.android.gms.internal.measurement.I1_2
import dbhelper.ServiceLocatorDbHelper
import geoversion.LastVersionApi
import gr.spitogatos.android.database.GeoDb_Impl
import sync.ZalreTixCoordinator
import versiondao.VersionDao
import versionlocal.VersionLocalDataSource
import versionremote.VersionNetworkDataSource

/**
 * Brings the geo database (cities, provinces, zones, microzones, maps, metro) up to the server's
 * geo version through [ZalreTixCoordinator.syncGeoData]. A sync that fails is retried with the
 * backoff of its request; one that finds the data up to date, or completes, succeeds.
 */
class ZalreTixWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val geoDb = AppUtils.getCitiesDb(context) as GeoDb_Impl
        val coordinator = coordinator(context, geoDb)
        val result = coordinator.syncGeoData(ServiceLocatorDbHelper(geoDb.openHelper))
        if (!result.success) {
            AppLogger.warn(TAG, "Geo sync failed: %s", result.reason)
            return Result.retry()
        }
        AppLogger.info(TAG, "Geo sync done, performed: %b", result.isSyncPerformed)
        return Result.success()
    }

    companion object {
        private const val TAG = "ZalreTixWorker"

        /** The kind of the holder of the two version sources. */
        private const val VERSION_SOURCES = 21

        /** The geo data's sync service on [geoDb], as this worker and the sync worker's factory build it. */
        fun coordinator(context: Context, geoDb: GeoDb_Impl): ZalreTixCoordinator {
            // The coordinator reads the local version source from b and the remote one from c.
            val versionSources = I1_2(
                VERSION_SOURCES,
                VersionLocalDataSource(VersionDao(geoDb)),
                VersionNetworkDataSource(NetworkUtils.getZalreTixRetrofit().create(LastVersionApi::class.java))
            )
            val managers = SearchFilterUtils.createGeoManagers(context)
            return ZalreTixCoordinator(
                versionSources,
                managers.zoneManager,
                managers.microzoneManager,
                SearchFilterUtils.createGeoEntityManager(context),
                managers.cityManager,
                managers.provinceManager,
                managers.metroLineManager,
                managers.metroStationManager
            )
        }
    }
}
