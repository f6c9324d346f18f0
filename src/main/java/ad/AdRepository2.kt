package ad

import ad.datasource.AdDataSource
import app.bridge.DelegateBridge
import app.login.UserManager
import app.util3.AppConfig
import com.google.gson.j
import io.sentry.internal.debugmeta.c_2 as c
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.Preferences
import java.util.concurrent.CancellationException

/**
 * Wraps each data call so callers get a DomainResult instead of an exception. All work runs on
 * Dispatchers.IO.
 */
class AdRepository2(
    private val apiService: AdDataSource,
    private val localStore: DelegateBridge,
    private val preferences: Preferences,
    private val gson: j,
    private val scheduler: UserManager,
    private val debugMetaStore: c,
    appConfig: AppConfig
) {

    suspend fun fetchCount(userId: Int): DomainResult<Int> {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    ad.AdStatusCountLoader(userId)
                }
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. This catch must stay before
            // the Throwable catch, or cancellation would become an ErrorResult.
            throw error
        } catch (error: Throwable) {
            // Any other failure, Error types included, is returned as an ErrorResult rather than
            // thrown.
            ErrorResult(error)
        }
    }

    suspend fun searchAds(
        page: Int,
        limit: Int,
        offset: Int,
        isAuction: Boolean,
        sortBy: String?,
        filters: String?
    ): DomainResult<List<Any>> {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    localStore.FilterBase(page, limit, offset, isAuction, sortBy, filters)
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    suspend fun fetchFavorites(): DomainResult<List<Any>> {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    ad.LocalAdsClearLoader()
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    suspend fun updateAd(ad: SearchAdsResult): DomainResult<SearchAdsResult> {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    ad.SearchAdsResultLoader(ad)
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    suspend fun refresh(): DomainResult<Unit> {
        return try {
            // The block's result is discarded. Success is reported only once the block returns
            // without throwing.
            withContext(Dispatchers.IO) {
                ad.AdDetailMigrationLambda()
            }
            SuccessResult(Unit)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // Cancellation is handled the same way as in the other methods, so only real failures
            // end up here.
            ErrorResult(error)
        }
    }

    suspend fun fetchTotal(): DomainResult<Int> {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    ad.UserAdCountLambda()
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }
}
