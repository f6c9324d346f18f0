/*
 * Moves the current anonymous user's ads into the local content provider, once. It returns failure
 * early if the migration flag is already set, there is no current user, the user is not anonymous,
 * or no provider client is available. Otherwise it builds the ads through StateHolder and
 * bulk-inserts them in chunks inside a Sentry transaction. Its finally block closes the client,
 * sets the flag and finishes the transaction.
 */
package it.mivenia.android.sync

import helpers.ActionBarHelper
import adsync.AdSyncManager
import android.content.ContentValues
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util2.CommonUtils
import config.AppConfig
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionContext
import io.sentry.TransactionOptions
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import lists.ListUtils
import app.logging.AppLogger
import mapping.AdMapper
import app.ad.continuation.StateHolder
import providers.notifyChange

class ConvertAnonymousAdsWorker(
    appContext: Context,
    params: WorkerParameters
) : Worker(appContext, params) {

    override fun doWork(): Result {
        val context = applicationContext

        // The flag is written only in the finally block, so the early returns before the try leave
        // it unset and a later run checks again.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ANONYMOUS_AD_MIGRATION_DONE, false)) {
            return Result.failure()
        }

        val user = ActionBarHelper.getUserManager(context).currentUser() ?: return Result.failure()
        if (user.is_anonymous == false) return Result.failure()
        val client = context.contentResolver.acquireContentProviderClient(ServiceLocator.config.contentProviderAuthority) ?: return Result.failure()

        var retval: Result
        val transactionOptions = TransactionOptions()
        transactionOptions.isBindToScope = true
        val transaction = Sentry.startTransaction(TransactionContext("Convert ads", "anon.convert.ad"), transactionOptions)

        try {
            val dataSource = CommonUtils.createDataSource(context, AppConfig())
            val adMapper = AdMapper(AdSyncManager.getAdFlags(), user, ServiceLocator.getGson())
            val bundleLogic = StateHolder(user, dataSource, adMapper, 10)
            val rawResults = bundleLogic.prepareAnonymousAdSync()
            val chunks = ListUtils.chunk(10, rawResults)
            AppLogger.debug("CollectionUtils", "Chunks size is %d", chunks.size)
            for (items in chunks) {
                // Each chunk is one bulkInsert call; the cast throws ClassCastException for any
                // element that is not ContentValues, and the catch turns that into failure.
                client.bulkInsert(ImmoContentProvider.adUri, items.map { it as ContentValues }.toTypedArray())
            }
            // Both branches succeed; only a non-empty result notifies observers of syncAdUri.
            retval = if (rawResults.isNotEmpty()) {
                context.contentResolver.notifyChange(ImmoContentProvider.syncAdUri)
                Result.success()
            } else {
                Result.success()
            }

            transaction.status = SpanStatus.OK
        } catch (ex: Exception) {
            AppLogger.logException("ConvertAnonymousAds", ex)
            transaction.throwable = ex
            transaction.status = SpanStatus.INTERNAL_ERROR
            retval = Result.failure()
        } finally {
            client.close()
            val prefEdit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            // Written even after a caught exception, so a failed conversion is not attempted again
            // by later runs.
            prefEdit.putBoolean(ANONYMOUS_AD_MIGRATION_DONE, true)
            prefEdit.apply()
            transaction.finish()
        }

        return retval
    }

    companion object {
        private const val ANONYMOUS_AD_MIGRATION_DONE = "anonymous_ad_migration_done"
    }
}
