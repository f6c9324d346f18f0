/*
 * Keeps recent locality suggestions in an optional preferences source and stores suggestions
 * through a remote source, reporting each outcome as a DomainResult. The recent-suggestion calls
 * go only to the preferences source. storeSuggestion runs the remote store on the IO dispatcher.
 * reportLocation pushes a city's suggestion to the optional listener.
 */
package app.locality2

import app.locality.mapping.RecentSuggestionStore
import datasource.SharedPrefsSource
import locality.suggestion.LocalitySuggestionSource
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LocalityRepository(
    private val listener: RecentSuggestionStore?,
    private val prefsDataSource: SharedPrefsSource?,
    private val remoteSource: LocalitySuggestionSource,
    config: config.AppConfig
) {

    /**
     * Read once when the repository is built, so reportLocation keeps using this value even if the
     * config changes later.
     */
    private val featureEnabled = ServiceLocator.getConfig().isFeatureEnabled()

    suspend fun readPrefs(): DomainResult {
        // A missing preferences source becomes an ErrorResult wrapping a NullPointerException
        // instead of a thrown exception; saveSuggestion and removeSuggestion do the same.
        val dataSource = prefsDataSource
            ?: return ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
        return SuccessResult(dataSource.recentSearches)
    }

    /**
     * Puts [item] first among the recent suggestions and gives back the list that results.
     */
    suspend fun saveSuggestion(item: LocalitySearchSuggestion): DomainResult {
        val dataSource = prefsDataSource
            ?: return ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
        dataSource.addRecentSearch(item)
        // The list is read back from the source after the add, so the result shows whatever
        // ordering or trimming the source applied.
        return SuccessResult(dataSource.recentSearches)
    }

    /**
     * Drops [item] from the recent suggestions.
     */
    suspend fun removeSuggestion(item: LocalitySearchSuggestion): DomainResult {
        val dataSource = prefsDataSource
            ?: return ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
        // The source's own result is passed through without wrapping.
        return dataSource.removeRecentSearch(item)
    }


    fun reportLocation(location: Location) {
        // Only runs when the feature is off and the location is a city; in every other case
        // nothing is loaded or reported.
        if (!featureEnabled && location.type == Location.Type.CITY) {
            // Blocks the calling thread until the suggestion has loaded.
            val suggestion = runBlocking {
                remoteSource.loadLocationSuggestion(location)
            }
            // A null suggestion or a missing listener leaves the recent list unchanged.
            suggestion?.let { listener?.updateRecent(it) }
        }
    }

    suspend fun storeSuggestion(item: LocalitySearchSuggestion): DomainResult {
        return try {
            withContext(Dispatchers.IO) {
                remoteSource.storeSuggestion(item)
            }
            SuccessResult(Unit)
        } catch (ex: CancellationException) {
            throw ex
        } catch (th: Throwable) {
            ErrorResult(th)
        }
    }
}
