package ad

import ad.datasource.AdDataSource
import ad.datasource.AdDetailDao
import app.bridge.DelegateBridge
import app.login.UserManager
import app.util3.AppConfig
import com.google.gson.Gson
import io.sentry.internal.debugmeta.c_2 as c
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.Preferences
import ads.search.SearchAdsResult
import ad.data.model.AdResponse
import app.blacklist.BlacklistFilter
import app.blacklist.ListEntry
import rx.Observable
import java.util.concurrent.CancellationException

/**
 * Wraps each data call so callers get a DomainResult instead of an exception. All work runs on
 * Dispatchers.IO.
 */
class AdRepository2(
    val apiService: AdDataSource,
    val localStore: DelegateBridge,
    val preferences: Preferences,
    private val gson: Gson,
    val scheduler: UserManager,
    val debugMetaStore: c,
    appConfig: AppConfig
) {

    suspend fun fetchCount(userId: Int): DomainResult {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    AdStatusCountLoader(this@AdRepository2, userId)()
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
    ): DomainResult {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    AdQueryBuilder(this@AdRepository2, page, limit, offset, isAuction, sortBy, filters)()
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    suspend fun fetchFavorites(): DomainResult {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    LocalAdsClearLoader(this@AdRepository2)()
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    suspend fun updateAd(ad: SearchAdsResult): DomainResult {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    SearchAdsResultLoader(this@AdRepository2, ad)()
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    suspend fun refresh(): DomainResult {
        return try {
            // The block's result is discarded. Success is reported only once the block returns
            // without throwing.
            withContext(Dispatchers.IO) {
                AdDetailMigrationLambda(this@AdRepository2)(this)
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

    suspend fun fetchTotal(): DomainResult {
        return try {
            SuccessResult(
                withContext(Dispatchers.IO) {
                    UserAdCountLambda(this@AdRepository2)(this)
                }
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            ErrorResult(error)
        }
    }

    /** The source of the stored ads. */
    val dataSource: AdDataSource get() = apiService

    val adDetailDao: AdDetailDao get() = apiService.adDetailDao

    val adDao: AdDetailDao get() = apiService.adDetailDao

    /** Who the stored ads belong to. */
    val userProvider: UserManager get() = scheduler

    /** The stored copy of the ad [adId] of the current user, the last viewed one. */
    suspend fun getAdDetail(adId: String): DomainResult = AdByIdLoader(this, adId)()

    /** Reads price, surface and rooms of every stored ad again from its properties. */
    suspend fun migrateFields(): DomainResult = refresh()

    /**
     * The ads that the current user hid, as the entries that searches leave out of their results.
     */
    suspend fun loadFields(): DomainResult = try {
        SuccessResult(
            withContext(Dispatchers.IO) {
                val user = scheduler.getCurrentUser() ?: throw Exception("User not found")
                apiService.adDetailDao.findByUserId(user.getId()!!)
                    .filter { (it.status ?: 0) and 8 != 0 }
                    .map { ListEntry(it.getWebservicesQuery(), BlacklistFilter) }
            }
        )
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        ErrorResult(error)
    }

    /** Marks the ads of a page of search results as the user keeps them; see [updateAd]. */
    suspend fun saveSearchResult(result: Any?): DomainResult = updateAd(result as SearchAdsResult)

    /**
     * The page [result] with each ad carrying the status and the note that the user keeps for it
     * on the device; ads that the device doesn't hold stay as they came.
     */
    fun handleSearchAdsResult(result: SearchAdsResult): Observable<SearchAdsResult> =
        Observable.fromCallable {
            result.copy(
                ads = result.ads.map { item ->
                    val response = item as AdResponse
                    val local = response.ad.id?.let { apiService.findByAdId(it) }
                    if (local == null) response else AdResponse(response.ad, local.status ?: response.adStatus, local.note)
                }
            )
        }
}
