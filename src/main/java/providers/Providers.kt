package providers

import ad.AdRepository
import accountservice.DefaultAccountService
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ad.data.AdRepositories
import app.map.search2.RemoteConfigProvider
import app.util5.DispatchHolder
import apimodule.ApiModule
import app.log.AppHelpers
import app.login.UserManager
import app.search.api.SearchApi
import network.RetrofitProvider
import pushdeps.PushDependencies
import config.AppConfig
import di.PreferencesModule
import locality.suggestion.LocalitySuggestionSource
import locator.AppLocator
import app.ad.DelegatingHandler
import app.advertiser.call.DataWrapper
import app.helpers.AppUtils
import app.locality.mapping.LocalitySuggestionRepository
import app.locality.mapping.RecentLocalityRepository
import app.locality.mapping.RecentSuggestionStore
import app.locality.search.LocalityIntents
import app.locality2.LocalityRepository
import app.search.SearchFilterUtils
import app.support2.SharedHelper
import data.SearchRepository
import datasource.SharedPrefsSource
import environment.ConfigLocalities
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.domain.AppComponents
import it.mivenia.android.domain.ServiceLocator
import locality.LocalitySources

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

    /**
     * The locality data of the locality search: the recent localities kept in the preferences
     * (also the suggestions listed before any other), and the suggestions of the geo database and
     * of the config's cities.
     */
    @JvmStatic
    fun localityStore(context: Context): SearchRepository {
        val geoDb = AppUtils.getCitiesDb(context) as GeoDb_Impl
        val recentLocalities = RecentLocalityRepository(context, AppConfig())
        val suggestionSource = recentSearches(context)
        val cities = DataWrapper(SharedHelper(geoDb, ServiceLocator.getConfig().countryCode), 4)
        val suggestions = LocalitySuggestionRepository(
            ConfigLocalities(AppComponents.config(), cities, suggestionSource),
            DataWrapper(geoDb, 3),
            DelegatingHandler(geoDb),
            cities,
            suggestionSource,
            LocalityIntents,
            AppConfig(),
        )
        return SearchRepository(
            deeplinkTracker(context, recentLocalities),
            suggestions,
            LocalitySources.Cache(LocalitySources.SuggestionSource { recentLocalities.recentSearches }),
        )
    }

    /**
     * The recent localities of the preferences ([prefsDataSource], none for a caller that only
     * reports locations); a reported city becomes the recent city of the geo database.
     */
    @JvmStatic
    fun deeplinkTracker(context: Context, prefsDataSource: SharedPrefsSource?): LocalityRepository =
        LocalityRepository(
            RecentSuggestionStore(SearchFilterUtils.createGeoManagers(context)),
            prefsDataSource,
            recentSearches(context),
            AppConfig(),
        )

    /**
     * What the fetch of a search opened from a push reads: the web service that converts the
     * push's search, the user, the saved searches and the saved-search service.
     */
    @JvmStatic
    fun menuRepository(context: Context): DispatchHolder = DispatchHolder(
        PushDependencies(
            ApiModule(AppHelpers.create(context)),
            UserManager(context),
            PreferencesModule.userPreferences(context, AppConfig()),
            RetrofitProvider.primary().create(SearchApi::class.java),
        )
    )
}
