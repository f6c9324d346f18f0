/*
 * Converts the current user's anonymous saved searches into rows of the local content provider. It
 * builds a SearchSyncManager from the API, cache, user controller, push token and deeplink
 * helpers, asks it for searches against the stored search version, and bulk-inserts the result in
 * chunks inside a Sentry transaction. Unlike the ad worker, it has no completion flag or anonymity
 * check, so every run repeats the conversion. Sync and I/O errors ask WorkManager to retry.
 */
package it.mivenia.android.sync

import helpers.ActionBarHelper
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.search.api.SearchApi
import app.common.util.ContextHolder
import app.log.AppHelpers
import locator.AppLocator
import push.PushTokenManager
import android.content.Context
import app.common.ComponentHolder
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionContext
import io.sentry.TransactionOptions
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import lists.ListUtils
import app.logging.AppLogger
import network.ApiClient
import search.sync2.SearchSyncManager
import settings.SettingsStore
import java.io.IOException

class ConvertSearchesWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    override fun doWork(): Result {
        val context = applicationContext
        val user = ActionBarHelper.getUserManager(context).currentUser() ?: return Result.failure()
        val authority = ServiceLocator.config.contentProviderAuthority
        // Falls back to "0" when the setting is absent or not a String, since as? yields null in
        // both cases.
        val currentVersion = SettingsStore.values["search_version"] as? String ?: "0"
        // This exit and the user lookup return failure before the transaction starts, so Sentry
        // never sees them.
        val client = context.contentResolver.acquireContentProviderClient(authority) ?: return Result.failure()

        var retval: Result
        val transactionOptions = TransactionOptions()
        transactionOptions.isBindToScope = true
        val transaction = Sentry.startTransaction(TransactionContext("Convert searches", "anon.convert.search"), transactionOptions)

        try {
            // Create the bundle logic
            val searchApi = ApiClient.retrofit().create(SearchApi::class.java)
            val bundleLogic = SearchSyncManager(
                user,
                ComponentHolder(12, searchApi, ServiceLocator.getGson()),
                AppHelpers.createCacheStore(context),
                AppHelpers.createUserController(context, user),
                ContextHolder(context, 1),
                PushTokenManager(context),
                ServiceLocator.getGson(),
                providers.Providers.deeplinkTracker(context, null),
                ServiceLocator.config
            )
            // Retrieve the items and chunk them
            val chunks = ListUtils.chunk(10, bundleLogic.syncAnonymousSearches(currentVersion))
            AppLogger.debug("CollectionUtils", "Chunks size is %d", chunks.size)
            // Store them in the content provider
            for (items in chunks) {
                client.bulkInsert(ImmoContentProvider.searchUri, items.toTypedArray())
            }

            retval = Result.success()
            transaction.status = SpanStatus.OK
        } catch (ex: Exception) {
            AppLogger.logException("ConvertSearches", ex)
            transaction.throwable = ex
            transaction.status = SpanStatus.INTERNAL_ERROR
            // Result.retry lets WorkManager run the work again under its backoff policy; any other
            // exception ends it with failure.
            retval = if (ex is SyncException || ex is IOException) {
                // Retry only on sync or I/O errors
                Result.retry()
            } else {
                Result.failure()
            }
        } finally {
            // Runs on every path after acquisition, so the provider client is released even when
            // bulkInsert throws.
            client.close()
            transaction.finish()
        }

        return retval
    }
}
