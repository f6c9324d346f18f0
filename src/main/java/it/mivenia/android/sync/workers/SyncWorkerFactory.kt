package it.mivenia.android.sync.workers

import adsource.AdSyncRuntimeEnvironmentFactory
import analytics.UserAnalyticsSync
import android.content.Context
import it.mivenia.android.geo.sync.ZalreTixWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.account.ActionBarHelper
import app.common.ComponentHolder
import app.common.util.NetworkUtils
import app.config.ConfigProvider
import app.login.UserManager
import app.search.api.SearchApi
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import database.DatabaseModule
import di.RepositoryProvider
import factories.Factories
import features.RemoteFeatureFlags
import gr.spitogatos.android.database.GeoDb_Impl
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.sync.SyncWorker
import managers.Managers
import network.ApiClient
import profiles.RefreshedAuthTokens
import push.PushTokenManager
import remoteconfig.ProviderChain
import sync.ZalreTixCoordinator
import valuation.ValuationApi
import valuations.UserPropertyValuations

/**
 * Builds the workers that take more than their context and parameters, with what the app's own
 * stores and services give them: [SyncWorker] and [ContactWorker]. The others are left to
 * WorkManager's default factory (null).
 */
class SyncWorkerFactory : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            SyncWorker::class.java.name -> syncWorker(appContext, workerParameters)
            ContactWorker::class.java.name ->
                ContactWorker(appContext, workerParameters, DatabaseModule.adStorage(appContext, AppConfig()), ActionBarHelper.userPreferences(appContext))
            else -> null
        }

    private fun syncWorker(context: Context, params: WorkerParameters): SyncWorker {
        val users = ActionBarHelper.userPreferences(context)
        val adRepository = RepositoryProvider.provideAdRepository(context, AppConfig())
        // The valuations' count service, as the More tab's badges ask it.
        @Suppress("UNCHECKED_CAST")
        val flags = RemoteFeatureFlags(ProviderChain(ServiceLocator.getRemoteConfig().primary as List<ConfigProvider>))
        val valuations = c_2(flags, NetworkUtils.getApiRetrofit().create(ValuationApi::class.java))
        val searchApi = ApiClient.retrofit().create(SearchApi::class.java)
        return SyncWorker(
            context,
            params,
            UserManager(context),
            context.contentResolver,
            UserPropertyValuations(valuations, users),
            Factories.trackingManager(context, AppConfig()),
            adRepository,
            UserAnalyticsSync(context),
            geoSync(context),
            // The ads stored on the device, keyed by the MD5 digest of kind 0.
            AdSyncRuntimeEnvironmentFactory(adRepository.dataSource.apiService, I1_2(0)),
            RefreshedAuthTokens(Managers.searchesManager(context)),
            ComponentHolder(12, searchApi, ServiceLocator.getGson()),
            PushTokenManager(context),
        )
    }

    /** The geo data's sync service, as the geo sync worker builds it. */
    private fun geoSync(context: Context): ZalreTixCoordinator =
        ZalreTixWorker.coordinator(context, app.helpers.AppUtils.getCitiesDb(context) as GeoDb_Impl)
}
