package providers

import ad.AdRepository
import accountservice.DefaultAccountService
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ad.data.AdRepositories
import app.map.search2.RemoteConfigProvider
import app.util5.DispatchHolder
import config.AppConfig
import di.PreferencesModule
import locality.suggestion.LocalitySuggestionSource
import locator.AppLocator

/** Builds the repositories and services that the main screen needs for itself. */
object Providers {

    /** The account service of [activity], which signs the user out on the activity's UI thread. */
    @JvmStatic
    fun configFlags(activity: FragmentActivity): RemoteConfigProvider =
        RemoteConfigProvider(activity, DefaultAccountService())

    /** The repository of the ads. */
    @JvmStatic
    fun adsRepository(context: Context, config: AppConfig): AdRepository = AdRepositories.create(context, config)

    /** Names the localities that the user searched recently, as the locality search shows them. */
    @JvmStatic
    fun recentSearches(context: Context): LocalitySuggestionSource = AppLocator.provideLocalityRepository(context)

    /** The saved searches, as the fetch of a search opened from a push reads them. */
    @JvmStatic
    fun menuRepository(context: Context): DispatchHolder =
        DispatchHolder(PreferencesModule.userPreferences(context, AppConfig()))
}
