package gr.spitogatos.android

import ad.detail.presenter2.AdDetailLifecycleObserver
import adsdkimpl.AdsSdkManagerImpl
import analytics.plugin.AnalyticsWrapper
import android.content.Context
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.ad2.SortItem
import app.analytics2.ConsentStorage
import app.common.util.AppConfigDelegate
import app.common.util.AppContextWrapper
import app.common.util.LocaleHelper
import app.common.util.MeasureHelper
import app.di.ServiceFactory
import app.environment.EnvironmentConfig
import app.lazy.LazyValue
import app.locality.mapping.SingletonProvider
import app.logging.AppLogger
import app.logging.LogTree
import app.preferences.EnvironmentPreferences
import app.settings.SharedPrefsFactory
import components.ComponentManager
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.presentation.BaseApplication
import managers.Managers
import it.mivenia.android.sync.workers.SyncWorkerFactory
import push.NotificationChannels
import referral.DefaultReferrerClient
import user.tracking.AnalyticsManager
import user.tracking.AnalyticsTracker

/**
 * The application: the program's start. [onCreate] makes the application the [ServiceLocator]'s
 * provider, builds the configuration of the current country ([initDomainProvider]), sets up the
 * log, the locale defaults and the mobile services, and follows the app's state at every resume.
 * The services that are only needed later (analytics, consent, ads) are made on first use.
 */
class SpitogatosApplication : BaseApplication(), ComponentManager, Configuration.Provider {

    /** The install referrer client of the app. */
    val referrerClient = ReferrerClientHolder(this)

    /** The Segment analytics of the app (ServiceFactory kind 0), made on first use. */
    val segment: AnalyticsWrapper by lazy { ServiceFactory(this, 0).invoke() as AnalyticsWrapper }

    /** Where the consent SDK keeps the user's choices. */
    val initializationProvider: ConsentStorage
        get() = ConsentStorage

    /** The consent provider (ServiceFactory kind 2); null when consent is not asked for. */
    private val consent = lazy(ServiceFactory(this, 2))

    /** The ads SDK, made on first use when ads are enabled. */
    private val ads = lazy { AdsSdkManagerImpl(this) }

    override val sortOptions: List<SortItem>
        get() = sortEntries

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(SyncWorkerFactory()).build()

    override fun onCreate() {
        super.onCreate()
        ServiceLocator.provider = this
        initDomainProvider()
        val config = ServiceLocator.config
        AppLogger.gson = ServiceLocator.getGson()
        AppLogger.remoteLogger = config
        // Trees that an earlier application of this process added (as in tests) are replaced.
        AppLogger.trees.clear()
        AppLogger.trees.add(LogTree(1, isDebuggable() || config.isLoggingEnabled))
        if (config.isCrashReportingEnabled) {
            AppLogger.trees.add(LogTree(2, true))
        }
        // The analytics events go to Segment when the configuration enables it, else to no tracker.
        AnalyticsManager.trackers =
            if (config.segmentEnabled()) listOf(ServiceFactory(this, 1).invoke() as AnalyticsTracker) else emptyList()
        mobileServicesProvider.initialize(this)
        NotificationChannels.create(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AdDetailLifecycleObserver(this))
        // The app's user keeps the measure system that surfaces are shown in.
        MeasureHelper.sessionManager = Managers.userManager(this)
    }

    /**
     * Builds the configuration of the current country and language, and makes it the one that
     * [ServiceLocator.config] gives; run at start and again when the user picks another country.
     */
    fun initDomainProvider() {
        val preferences = EnvironmentPreferences(PreferenceManager.getDefaultSharedPreferences(this), isDebuggable())
        val environment = EnvironmentConfig(SharedPrefsFactory(preferences))
        EnvironmentConfig.cached = environment
        ServiceLocator.config = AppConfigDelegate(this, environment, mobileServicesProvider.getStoreProvider())
        val feature = environment.resolveEnvironment()
        LocaleHelper.defaultLanguage = feature.language
        LocaleHelper.defaultCountryCode = feature.countryCode
        LocaleHelper.appContext = AppContextWrapper(this)
        mobileServicesProvider.applyConfig(this, feature)
    }

    /** The consent provider, or null when the configuration asks for no consent. */
    fun consentProvider(): Any? = consent.value

    /** The ads SDK manager, or null when ads are disabled. */
    fun adsSdkManager(): AdsSdkManagerImpl? = if (ServiceLocator.config.isAdsEnabled) ads.value else null

    /** The application's component: the app's mobile services. */
    override fun generatedComponent(): Any? = mobileServicesProvider

    private fun isDebuggable(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Keeps the install referrer client, made on first use. */
    class ReferrerClientHolder(private val context: Context) {
        private val client by lazy { DefaultReferrerClient(context) }

        fun signingCert(): Any = client
    }

    companion object {

        /** The sort options of the search results, in display order, made on first use. */
        @JvmField
        val instance = LazyValue(SingletonProvider(10))

        /** The same as [instance], as the search requests read it. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun getFilterSources(): Lazy<List<SortItem>> = instance as Lazy<List<SortItem>>

        /** The same as [instance], as the saved searches read it. */
        @JvmStatic
        val sorters: Lazy<List<SortItem>>
            get() = getFilterSources()

        /** The sort options themselves. */
        @JvmStatic
        val sortEntries: List<SortItem>
            get() = getFilterSources().value
    }
}
