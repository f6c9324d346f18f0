package app.locality2

import Ac.RecentSuggestionStore
import Hc.LocalitySuggestionSource
import Cc.SharedPrefsSource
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
     * Read once when the repository is built, so a later config change does not affect this
     * instance.
     */
    private val featureEnabled = ServiceLocator.getConfig().isFeatureEnabled()

    suspend fun readPrefs(): DomainResult<List<LocalitySearchSuggestion>> {
        val dataSource = prefsDataSource
            ?: return ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
        // A null result gets the same error as a missing source, so callers cannot tell the two
        // cases apart.
        return dataSource.getSuggestions()
            ?: ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
    }

    suspend fun saveSuggestion(item: LocalitySearchSuggestion): DomainResult<List<LocalitySearchSuggestion>> {
        val dataSource = prefsDataSource
            ?: return ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
        return dataSource.addSuggestion(item)
            ?: ErrorResult(NullPointerException("sharedPrefsDataSource is null"))
    }


    fun reportLocation(location: Location) {
        // A suggestion is produced only for city locations, and only while the feature is off.
        if (!featureEnabled && location.getType() == Location.Type.CITY) {
            // The calling thread is blocked until createLocation returns.
            val suggestion = runBlocking {
                remoteSource.createLocation(location)
            }
            // Nothing is delivered if there is no suggestion or no listener.
            suggestion?.let { listener?.onSuggestion(it) }
        }
    }

    suspend fun storeSuggestion(item: LocalitySearchSuggestion): DomainResult<Any> {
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
