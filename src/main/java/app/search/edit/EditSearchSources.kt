package app.search.edit

import app.advertiser.call.DataWrapper
import app.data.adapter.MicrozoneRepository
import app.events2.TaskListener
import app.login.UserManager
import app.map.search2.ComponentWrapper
import app.map.search2.WorkHelper
import app.startup.EmojiCompatLoader
import filter.FiltersRuntimeEnvironment
import app.search.data.RoomSearchDataSource
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import search.area.SearchAreaCalculator
import search.area.findAndSaveSearch
import search.area.searchCountFetch
import search.area.searchTotalFetch
import usecase.SearchCountUseCase

/*
 * The sources of the save-over sheet ([EditSearchViewModel]) under the names its loaders and
 * savers call them by: each hands on to the member or function that does the work.
 */

/** A new filters environment, to load the search into and count its results. */
internal fun EmojiCompatLoader.build(): FiltersRuntimeEnvironment = createConfig()

/** The count of the results of the search loaded in [environment]. */
internal suspend operator fun SearchCountUseCase.invoke(environment: FiltersRuntimeEnvironment): DomainResult =
    loadSearches(environment)

/** The active searches of the user [userId]. */
internal suspend fun DataWrapper.countActiveSearchesForCurrentUser(userId: Long): DomainResult =
    searchCountFetch(this, userId)

/** The searches with immediate alerts of the user [userId]. */
internal suspend fun MicrozoneRepository.countImmediateAlertsSearchesForCurrentUser(userId: Long): DomainResult =
    searchTotalFetch(this, userId)

/** The signed-in user, null for none. */
internal fun UserManager.require(): User? = getCurrentUser()

/** The id of the user. */
internal val User.userId: Long?
    get() = getId()

/** Whether the area of [search] has a surface to show. */
internal suspend fun ComponentWrapper.saveSearch(search: Search): Result<Boolean> = evaluateSearch(search)

/** The surface of the area of [search]. */
internal suspend fun SearchAreaCalculator.fetch(search: Search): DomainResult = computeArea(search)

/** Saves [search] under [name]; [action] says how (3 a refresh, 4 an update). */
internal suspend fun TaskListener.saveSearch(search: Search, name: String, action: Int): Any? =
    loadSearch(search, name, action)

/** Saves [search] as a new search under [name]. */
internal suspend fun WorkHelper.saveSearchWork(search: Search, name: String): DomainResult =
    findAndSaveSearch(this, search, name)

/** The surface of the area that the arguments carry, null for none. */
internal val UpdateSearchViewModelArgs.lastSurface: Long?
    get() = searchAreaSurface

/** Deletes the stored search [id]; the count of deleted rows, or the failure. */
internal suspend fun RoomSearchDataSource.deleteSearch(id: Long): DomainResult =
    try {
        SuccessResult(withContext(Dispatchers.IO) { searchDao.deleteById(id) })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorResult(e)
    }
