/*
 * A WorkManager worker that runs a full sync for the signed-in user. Ads, then searches, are
 * fetched through their sync managers and written to the content provider in batches of ten.
 * Favorites valuations, the push search count, cleanup of unknown searches and ads, and analytics
 * data follow. A Sentry transaction bound to the scope wraps the run, so syncData's child spans
 * attach to it. An auth failure triggers one token refresh and a partial rerun, and syncEndUri
 * observers are notified whether the run ends or the worker is stopped.
 */
package it.mivenia.android.sync

import ad.sync.AdSyncNetworkDataSource
import adsource.AdSyncRuntimeEnvironmentFactory
import ad.AdRepository
import adsync.AdSyncManager
import analytics.AnalyticsManager
import android.content.ContentResolver
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import auth.AuthToken
import blocking.await
import app.common.util.ContextHolder
import locator.AppLocator
import app.log.AppHelpers
import io.sentry.Sentry
import io.sentry.SpanStatus
import io.sentry.TransactionOptions
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.InvalidLoginError
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import app.logging.AppLogger
import mapping.AdMapper
import profiles.UserProfileRepository
import providers.notifyChange
import push.PushTokenManager
import app.search.serialization.SearchRepository
import picker.NetworkDataSource
import search.sync2.SearchSyncManager
import app.login.UserProvider
import valuations.PropertyValuationRepository

/**
 * Every collaborator comes in through the constructor. context supplies the ContentResolver for
 * bulk inserts and most notifications, while the separately injected contentResolver is used only
 * by notifyObservers.
 */
class SyncWorker(
    private val context: Context,
    workerParams: WorkerParameters,
    private val userManager: UserProvider,
    private val contentResolver: ContentResolver,
    private val propertyValuationRepository: PropertyValuationRepository,
    private val searchRepository: SearchRepository,
    private val adRepository: AdRepository,
    private val analyticsManager: AnalyticsManager,
    private val adSyncNetworkDataSource: AdSyncNetworkDataSource,
    private val adSyncRuntimeEnvironmentFactory: AdSyncRuntimeEnvironmentFactory,
    private val userProfileRepository: UserProfileRepository,
    private val searchSyncDataSource: NetworkDataSource,
    private val pushTokenManager: PushTokenManager
) : Worker(context, workerParams) {

    /**
     * Runs the whole sync on the worker thread and blocks on each suspend or async step. It
     * returns success only when the main sequence completes, or when the auth retry obtains a new
     * token. Every other path, including having no current user, returns failure.
     */
    override fun doWork(): Result {
        AppLogger.debug(TAG, "On perform sync")
        AppLogger.debug(TAG, "Sync started")

        // Starts as failure, so any exception path that does not reassign it reports failure to
        // WorkManager.
        var result = Result.failure()
        val user = userManager.currentUser
        if (user != null) {
            val transactionOptions = TransactionOptions()
            // Binding the transaction to the scope makes Sentry.getSpan() inside syncData return
            // it, which lets the ad and search child spans nest under "Sync".
            transactionOptions.isBindToScope = true
            val transaction = Sentry.startTransaction("Sync", "sync", transactionOptions)
            try {
                try {
                    // Steps run strictly in this order. The first exception skips every remaining
                    // step and jumps to the matching catch below.
                    syncData(user)
                    if (ServiceLocator.getConfig().isFavoritesEnabled) {
                        runBlocking { propertyValuationRepository.sync(user) }
                    }
                    refreshSearchCount()
                    deleteUnknownSearches()
                    deleteUnknownAds()
                    syncRemoteData()
                    transaction.status = SpanStatus.OK
                    result = Result.success()
                } catch (e: AuthFailureException) {
                    // A stopped worker skips the refresh. The transaction is marked CANCELLED and
                    // the result stays failure.
                    if (!isStopped) {
                        val authGenericFailureMessage =
                            "Auth failure while sync was running, try restoring AuthToken"
                        val contextData = mutableListOf(authGenericFailureMessage)
                        AppLogger.logThrowable(TAG, e)
                        var actualException: Exception? = null
                        try {
                            // This is null when the user has no refresh token. In that case
                            // nothing is assigned to actualException, nothing is logged, and the
                            // result stays failure.
                            val resultToken: AuthToken? = restoreAuthToken(user)
                            if (resultToken != null) {
                                // The user is reloaded so the retry uses the refreshed
                                // credentials. If loadUser returns null, nothing is resynced, but
                                // the result is still success because a token was obtained.
                                val currentUser = userManager.loadUser()

                                if (currentUser != null) {
                                    AppHelpers.currentUser = currentUser
                                    // Only syncData and the valuation sync are repeated. The
                                    // search count, the unknown-item deletions and the analytics
                                    // sync are not rerun on this path.
                                    syncData(currentUser)
                                    if (ServiceLocator.getConfig().isFavoritesEnabled) {
                                        runBlocking { propertyValuationRepository.sync(currentUser) }
                                    }
                                }

                                transaction.status = SpanStatus.OK
                                result = Result.success()
                            }
                        } catch (e2: AuthFailureException) {
                            actualException = e2
                            contextData.add("Sync exception while trying to restore auth token")
                            e2.initCause(e)
                            notifyUriChanged()
                            transaction.throwable = e2
                            transaction.status = SpanStatus.UNAUTHENTICATED
                        } catch (e3: InvalidLoginError) {
                            actualException = e3
                            contextData.add("Sync exception while trying to restore auth token")
                            transaction.throwable = e3
                            notifyUriChanged()
                            transaction.status = SpanStatus.UNAUTHENTICATED
                        } catch (e4: RuntimeException) {
                            actualException = e4
                            contextData.add("Sync exception while trying to restore auth token")
                            val invalidLoginError = e4.cause as? InvalidLoginError
                            if (invalidLoginError != null) {
                                transaction.throwable = invalidLoginError
                                notifyUriChanged()
                                actualException = invalidLoginError
                            } else {
                                transaction.throwable = e4
                            }

                            transaction.status = SpanStatus.UNAUTHENTICATED
                        } catch (e5: Exception) {
                            actualException = e5
                            contextData.add("Generic Sync while trying to restore auth token")
                            e5.initCause(e)
                            transaction.throwable = e5
                            transaction.status = SpanStatus.UNAUTHENTICATED
                        }
                        // Copied into a val so the null check smart-casts it for the logging call.
                        val unauthExceptionToLog = actualException
                        if (unauthExceptionToLog != null) {
                            AppLogger.logErrorWithContext(
                                TAG,
                                "Auth failure during sync",
                                unauthExceptionToLog,
                                contextData
                            )
                        }
                    } else {
                        transaction.status = SpanStatus.CANCELLED
                        AppLogger.forwardErrorDefaults(TAG, "Auth failure during sync, but sync has been canceled")
                    }
                } catch (e6: SyncHttpException) {
                    transaction.throwable = e6
                    transaction.status = SpanStatus.INTERNAL_ERROR
                    AppLogger.logThrowable(TAG, e6)
                } catch (e7: SyncException) {
                    transaction.throwable = e7
                    transaction.status = SpanStatus.INTERNAL_ERROR
                    AppLogger.logErrorWithContext(TAG, e7.message, e7, e7.contextData)
                } catch (e8: Exception) {
                    transaction.throwable = e8
                    transaction.status = SpanStatus.INTERNAL_ERROR
                    AppLogger.logError(TAG, "Generic Sync exception", e8)
                }
            } finally {
                // Runs on every path once a user exists, so observers always learn the sync ended
                // and the transaction is always closed.
                notifyObservers()
                transaction.finish()
            }
        } else {
            notifyObservers()
        }
        return result
    }

    /**
     * Blocks until the repository's deletion completes, then logs how many ads were removed.
     */
    fun deleteUnknownAds() {
        AppLogger.debug(TAG, "Deleted unknown ads %d", adRepository.deleteUnknown().await())
    }

    fun deleteUnknownSearches() {
        AppLogger.debug(TAG, "Deleted unknown searches %d", searchRepository.deleteUnknown().await())
    }

    /**
     * Applies only when messaging is enabled. It stores the count from countEmptyResultNew as the
     * user's push count and then refreshes notification observers, even when no user was loaded.
     */
    fun refreshSearchCount() {
        if (ServiceLocator.getConfig().isMessagingEnabled) {
            val user = userManager.loadUser()
            if (user != null) {
                user.setPushCount(searchRepository.countEmptyResultNew().await())
            }
            notifyChange(
                context.contentResolver,
                ImmoContentProvider.notificationsUri
            )
        }
    }

    /**
     * Signals syncAuthErrorUri, which doWork uses only when the token refresh itself fails on
     * authentication.
     */
    fun notifyUriChanged() {
        if (context.contentResolver != null) {
            AppLogger.debug(TAG, "Notify URI: %s", ImmoContentProvider.syncAuthErrorUri)
            context.contentResolver
                .notifyChange(ImmoContentProvider.syncAuthErrorUri, null)
        }
    }

    /**
     * Tells observers of syncEndUri that syncing has finished, whatever the outcome.
     */
    fun notifyObservers() {
        AppLogger.debug(TAG, "Notify observers: %s", ImmoContentProvider.syncEndUri)
        contentResolver.notifyChange(ImmoContentProvider.syncEndUri, null)
        AppLogger.debug(TAG, "Sync ended")
    }

    /**
     * Notifies on stop as well. If doWork is still running, its finally block notifies again, so
     * observers may see syncEndUri twice.
     */
    override fun onStopped() {
        AppLogger.debug(TAG, "On stopped")
        notifyObservers()
    }

    /**
     * Bridges the suspend analytics sync into this blocking worker thread.
     */
    fun syncRemoteData() {
        runBlocking { analyticsManager.syncRemoteData() }
    }

    /**
     * Runs the ad phase and then the search phase. Each phase is skipped if the worker has been
     * stopped, and each has its own Sentry child span. A failure in the ad phase is rethrown, so
     * the search phase does not run.
     */
    fun syncData(user: User) {
        val gson = ServiceLocator.getGson()

        /* ad sync */
        val mContext = AdMapper(AdSyncManager.getAdFlags(), user, gson)
        val adSyncManager = AdSyncManager(
            user,
            adSyncRuntimeEnvironmentFactory,
            adSyncNetworkDataSource,
            adRepository,
            mContext,
            gson
        )

        // The stop check happens once before the phase begins. A stop during runAdSync does not
        // interrupt it.
        if (!isStopped) {
            // This is null when no span is bound to the scope, which is why every span access uses
            // safe calls.
            val adSyncTransaction = Sentry.getSpan()?.startChild("sync.ad")
            try {
                AppLogger.debug(TAG, "*AdDetail* sync start")
                val operations = adSyncManager.runAdSync()
                AppLogger.debug(TAG, "*AdDetail* sync end")
                AppLogger.debug(
                    TAG,
                    "*AdDetail* Beginning bulkInsert(), operations count: %d",
                    operations.size
                )
                // Splits the insert operations into batches of ten for bulkInsert. For example, 23
                // operations become chunks of 10, 10 and 3, giving three inserts.
                val chunks = operations.chunked(10)
                AppLogger.debug("CollectionUtils", "Chunks size is %d", chunks.size)
                for (chunk in chunks) {
                    context.contentResolver.bulkInsert(ImmoContentProvider.adUri, chunk.toTypedArray())
                }
                adSyncTransaction?.status = SpanStatus.OK
                notifyChange(
                    context.contentResolver,
                    ImmoContentProvider.syncAdUri
                )
                AppLogger.debug(TAG, "*AdDetail* bulkInsert() ended")
            } catch (e2: Exception) {
                // Marks the span failed and rethrows, so doWork's catch clauses decide the outcome
                // and logging.
                adSyncTransaction?.run {
                    throwable = e2
                    status = SpanStatus.INTERNAL_ERROR
                }
                throw e2
            } finally {
                adSyncTransaction?.finish()
            }
        }

        /*search sync*/
        val syncSearchManager = SearchSyncManager(
            user,
            searchSyncDataSource,
            AppHelpers.createCacheStore(context),
            AppHelpers.createUserController(context, user),
            ContextHolder(context, 1),
            pushTokenManager,
            ServiceLocator.getGson(),
            providers.Providers.deeplinkTracker(context, null),
            ServiceLocator.getConfig()
        )

        // The search phase builds its manager before this check, so the construction cost is paid
        // even when the worker is stopped.
        if (!isStopped) {
            val searchSyncTransaction = Sentry.getSpan()?.startChild("sync.search")
            try {
                AppLogger.debug(TAG, "*Search* sync start")
                val operations = syncSearchManager.syncSearches()
                AppLogger.debug(TAG, "*Search* sync end")
                AppLogger.debug(
                    TAG,
                    "*Search* Beginning bulkInsert(), operations count: %d",
                    operations.size
                )
                // Uses the same batching as the ad phase. Each chunk goes to searchUri as one
                // bulkInsert call.
                val chunks = operations.chunked(10)
                AppLogger.debug("CollectionUtils", "Chunks size is %d", chunks.size)
                for (operationsSubset in chunks) {
                    context.contentResolver.bulkInsert(
                        ImmoContentProvider.searchUri,
                        operationsSubset.toTypedArray()
                    )
                }

                searchSyncTransaction?.status = SpanStatus.OK
                notifyChange(
                    context.contentResolver,
                    ImmoContentProvider.syncSearchUri
                )
                AppLogger.debug(TAG, "*Search* bulkInsert() ended")
            } catch (e: Exception) {
                searchSyncTransaction?.throwable = e
                searchSyncTransaction?.status = SpanStatus.INTERNAL_ERROR
                throw e
            } finally {
                searchSyncTransaction?.finish()
            }
        }
    }

    /**
     * Returns null without any network call when the user has no refresh token. Otherwise it
     * blocks on the repository refresh, and its exceptions propagate to doWork's retry handlers.
     */
    fun restoreAuthToken(user: User): AuthToken? {
        if (user.refreshToken != null) {
            return runBlocking(EmptyCoroutineContext) { userProfileRepository.refreshAuthToken(user) }
        }
        return null
    }

    companion object {
        private const val TAG = "SyncWorker"
    }
}
