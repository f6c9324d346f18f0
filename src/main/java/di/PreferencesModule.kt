package di

import android.content.Context
import app.log.AppHelpers
import app.search.serialization.SearchRepository
import config.AppConfig
import it.mivenia.android.domain.ServiceLocator

/** Builds the stores of the user's preferences. */
object PreferencesModule {

    /**
     * The user's saved searches, kept on the device and, where [config] has the device online,
     * with the search service.
     */
    @JvmStatic
    fun userPreferences(context: Context, config: AppConfig): SearchRepository =
        AppHelpers.createSearchRepository(context, ServiceLocator.config, config)
}
