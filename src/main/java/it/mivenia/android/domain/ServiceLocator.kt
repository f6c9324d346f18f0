package it.mivenia.android.domain

import analytics.AnalyticsSetup
import app.bridge.DelegateBridge
import app.config.defaults.Defaults
import app.di.InjectionDataSource
import app.geocoding.SearchBounds as GeoBounds
import app.login.LocalDataSource
import app.logging.AppLogger
import app.environment.AppConfig
import app.map.MapLayer
import app.map.MapRepository
import app.maps.MapProvider
import app.mapservices.MapServices
import app.map.search2.DelegatingHelper
import app.map.search2.WorkHelper
import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import com.distil.protection.android.Protection
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.data.network.ApiResponse
import it.mivenia.android.data.network.ApiResponseDeserializer
import it.mivenia.android.messaging.data.model.MessageThreadStatusAdapterFactory
import it.mivenia.android.presentation.BaseApplication
import it.mivenia.android.profile.login.domain.model.SessionCookie
import protection.ProtectionInterceptor
import search.SearchFilterUtils
import java.net.MalformedURLException
import java.net.URL

/**
 * 'Locator' of services - makes instances of application-wide services / classes
 * accessible everywhere.
 */
object ServiceLocator {

    /**
     * Every read casts provider, so accessing this before provider is assigned throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("appFlagsProviderValue")
    val appFlagsProvider: DelegatingHelper
        get() = (provider as BaseApplication).appFlagsProvider

    /** The [appFlagsProvider], under the names that its callers read it by. */
    fun getAppFlagsProvider(): DelegatingHelper = appFlagsProvider

    fun getUserComponent(): DelegatingHelper = appFlagsProvider

    /** The app's remote flags (RemoteConfigProvider over the flag providers, with their defaults). */
    @JvmStatic
    fun getRemoteConfig(): app.map.search2.RemoteConfigProvider = appFlagsProvider.repository

    /**
     * Application instance providing the application-wide services.
     */
    @get:JvmName("providerValue")
    lateinit var provider: BaseApplication

    /** The [provider]; like it, fails while the application has not set it yet. */
    fun getProvider(): BaseApplication = provider

    fun initialize(): BaseApplication = provider

    fun ensureInitialized(): BaseApplication = provider

    /** The application, set up before the search-name validation runs: the same as [ensureInitialized]. */
    fun getSearchNameModule(): BaseApplication = provider

    /** The flags that the update dialog reads its remote switches from: the same as [getUserComponent]. */
    fun getUpdateModule(): DelegatingHelper = appFlagsProvider

    /** The app's flag providers as a pair: the local flags (the application) and the remote flags (a RemoteConfigProvider). */
    fun getConfigProviders(): Pair<Any?, Any?> = Pair(appFlagsProvider.first, appFlagsProvider.second)

    /** The session token provider of the services of the user's ads (the remote ads source's token provider). */
    fun analytics(context: android.content.Context): fragment.FragmentPlaceholder =
        fragment.FragmentPlaceholder(app.login.UserManager(context))

    /** The application context holder of the remote ads source. */
    fun serviceClient(context: android.content.Context): appcontext.ContextProvider =
        appcontext.ContextProvider(context.applicationContext)

    /**
     * Static reference to gson instance.
     */
    private var gson: Gson? = null

    /**
     * Get reference to [AppConfig].
     */
    @get:JvmName("configValue")
    lateinit var config: AppConfig

    /** The [config], under the names that its callers read it by. */
    @JvmStatic
    fun getConfig(): AppConfig = config

    fun config(): AppConfig = config

    fun appConfig(): AppConfig = config

    fun getAppConfig(): AppConfig = config

    fun getFeatureFlags(): AppConfig = config

    /** The locator itself, for the callers that ask for its instance. */
    @JvmStatic
    fun getInstance(): ServiceLocator = this

    fun instance(): ServiceLocator = this

    /** Whether promoted ads rank above the others (the ad cards' kind-5 ranking): the config's promotions switch. */
    fun isFlagEnabled(): Boolean = config.isPromoEnabled

    /** The version a search's filters are written in now: the environment's schema version. */
    fun newSearchVersion(): String = config.schemaVersion

    /**
     * The version name of the app ("5.12.0"), which the app rater keys its prompts by
     * (CountryHelper.buildLocaleKey).
     */
    fun getLanguageTag(): String = config.appVersion

    // Public methods -----------------------------------------------------

    /**
     * Eagerly requests the application component's camera updates instance.
     */
    fun warmUp() {
        val appComponent = (provider as BaseApplication).mobileServicesProvider
        appComponent.cameraUpdates()
    }

    /**
     * Retrieves reference to main [BaseApplication] instance for which the injection
     * is made into.
     */
    @get:Synchronized
    @get:JvmName("applicationValue")
    val application: SpitogatosApplication
        get() = provider as SpitogatosApplication

    @JvmStatic
    fun getApplication(): SpitogatosApplication = application

    fun application(): SpitogatosApplication = application

    /**
     * Provides the data sources used by the application, depending on [AppConfig].
     */
    fun createDataSourceList(): List<Any> {
        // Always exactly one data source: InjectionDataSource when history is enabled, otherwise
        // the LocalDataSource object.
        val app = provider as SpitogatosApplication
        val dataSource = if (config.isHistoryEnabled) {
            InjectionDataSource(app)
        } else {
            LocalDataSource
        }
        return listOf(dataSource)
    }

    fun getAppComponent(): AnalyticsSetup {
        return (provider as BaseApplication).mobileServicesProvider
    }

    fun appComponent(): AnalyticsSetup = getAppComponent()

    /** The component that gives the sign-in provider: the application component. */
    fun authComponent(): AnalyticsSetup = getAppComponent()

    /** The default shared preferences of the application. */
    fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(provider.defaultStorageName(), Context.MODE_PRIVATE)

    /** The map layer of the map screens, as the application component gives it. */
    fun mapsFactory(): MapLayer = getAppComponent().getMapLayer()

    fun mapServices(): MapLayer = mapsFactory()

    /** Builds the still map images of the saved searches' locations. */
    fun getMapImageProvider(): MapProvider = MapServices.mapProvider

    /** The map provider of the map screens: the same as [createLocationRepository]. */
    fun getMapProvider(): DelegateBridge = createLocationRepository()

    /**
     * Provides a [DelegateBridge] wrapping a [MapRepository] instance.
     */
    fun createLocationRepository(): DelegateBridge {
        val applVal = provider
        val component = (applVal as BaseApplication).mobileServicesProvider
        // Camera updates are requested before the repository is built, the same call warmUp()
        // makes.
        component.cameraUpdates()

        val mapRepository = MapRepository(
            SearchFilterUtils.fromContext(applVal as SpitogatosApplication)
        )

        return DelegateBridge(mapRepository)
    }

    /**
     * Creates and provides implementation of [WorkHelper] class.
     */
    fun createGeocoderHelper(): WorkHelper {
        val geocoder = Geocoder(provider as SpitogatosApplication)

        // Init the bounding box geo-points.
        val config = config
        val cfgBounds = config.boundingBox

        // Bounds are used only when the config gives exactly four values. Any other count passes
        // null bounds to WorkHelper.
        val bounds = if (cfgBounds.size == 4) {
            GeoBounds(
                cfgBounds[0], cfgBounds[1], cfgBounds[2], cfgBounds[3]
            )
        } else null

        Defaults.DEFAULT_INDEX

        //Use location geocoder helper.
        return WorkHelper(geocoder, bounds, false)
    }

    fun createProtectionInterceptors(): List<Any> {
        val application = provider as SpitogatosApplication
        // A webApiUrl that URL cannot parse yields no interceptors instead of failing. The
        // exception is logged under "Application".
        return try {
            val protection = Protection.protection(
                application.applicationContext, URL(config.webApiUrl)
            )
            listOf(ProtectionInterceptor(protection))
        } catch (e: MalformedURLException) {
            AppLogger.logException("Application", e)
            emptyList()
        }
    }

    /**
     * Get custom gson instance.
     *
     * @return  [Gson] instance.
     */
    @JvmStatic
    fun getGson(): Gson {
        // Built on the first call with the three custom adapters registered, then reused on later
        // calls.
        if (gson == null) {
            val builder = GsonBuilder()

            // custom deserializer for api response.
            builder.registerTypeAdapter(
                ApiResponse::class.java,
                ApiResponseDeserializer()
            )

            // custom type adapter for session cookie
            builder.registerTypeAdapter(
                SessionCookie::class.java,
                SessionCookie.GsonTypeAdapter()
            )

            // a messaging thread's status comes as a bare type or as an object
            builder.registerTypeAdapterFactory(MessageThreadStatusAdapterFactory())

            gson = builder.create()
        }
        return checkNotNull(gson)
    }

    /**
     * The store of the ads' statuses (saved, hidden, contacted) that the home screen observes: the
     * ad details of the app's database.
     */
    @JvmStatic
    fun adStatusStore(): ad.datasource.AdDetailDao = app.helpers.AppUtils.getMiveniaDb(application).getSearchDao()

    /** Drops the shared Gson, the one instance this locator builds lazily; the next [getGson] builds it again. */
    @JvmStatic
    fun reset() {
        gson = null
    }

    fun gson(): Gson = getGson()

    fun jsonSerializer(): Gson = getGson()

    fun jsonParser(): Gson = getGson()
}
