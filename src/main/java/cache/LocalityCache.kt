package cache

import app.locality.mapping.RecentLocalityRepository
import config.AppConfig
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import recents.SuggestionStore

/**
 * The localities picked lately, kept on the device with the recent searches of the current
 * language: the locality screens that share one instance see the same entries.
 */
class LocalityCache : SuggestionStore {

    private val recentLocalities by lazy { RecentLocalityRepository(ServiceLocator.application, AppConfig()) }

    override suspend fun storeSuggestion(suggestion: LocalitySearchSuggestion) {
        withContext(Dispatchers.IO) {
            recentLocalities.addRecentSearch(suggestion)
        }
    }
}
