package app.repository

import app.log.AppHelpers
import app.map.search2.RemoteConfigProvider
import app.search.data.RoomSearchDataSource
import app.search.tabs.ActivationSource
import app.startup.EmojiCompatLoader
import config.AppConfig
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import search.area.activeSearchLimitCheck
import java.util.concurrent.CancellationException

/**
 * The saved searches of the signed-in user, as the save-search dialog opened by [source] works
 * on them: the active-search limits come from [config], the filters from [loader], and the filter
 * keys in [excluded] don't count towards the minimum.
 */
class SearchRepository(
    val config: RemoteConfigProvider,
    val loader: EmojiCompatLoader,
    val source: ActivationSource,
    val excluded: Set<Any?>,
    private val appConfig: AppConfig
) {

    /** The searches stored on the device, that an update of a search deletes the replaced one from. */
    val dataSource: RoomSearchDataSource by lazy { AppHelpers.createCacheStore(ServiceLocator.getApplication()) }

    /**
     * Whether [search], with [resultCount] results, may be made an active search. A failed check
     * is an ErrorResult; a cancelled caller is cancelled.
     */
    suspend fun checkAlertsEnabled(search: Search, resultCount: Int?): DomainResult =
        try {
            SuccessResult(activeSearchLimitCheck(this, resultCount, search))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }

    /** Whether [search], with [resultCount] results, may be made an active search; no search may not. */
    suspend fun canActivate(resultCount: Int?, search: Search?): Boolean =
        search != null && activeSearchLimitCheck(this, resultCount, search)
}
