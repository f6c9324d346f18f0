package it.mivenia.android.presentation

import analytics.AnalyticsSetup
import android.app.Application
import android.preference.PreferenceManager
import app.ad2.SortItem
import app.compat.AppBridge
import app.map.search2.DelegatingHelper
import app.map.search2.RemoteConfigProvider
import com.google.gson.Gson
import deserialization.FlagDeserializer
import flags.FlagKey
import java.util.EnumMap
import okhttp3.Interceptor
import remoteconfig.ProviderState
import remoteconfig.RemoteConfigFlags

/**
 * The application as the app's services reach it: the mobile services' component, the app's flags
 * and the few settings that every market shares. The market's own application extends it and makes
 * itself the ServiceLocator's provider when it starts.
 */
abstract class BaseApplication : Application() {

    /** The component of the mobile services (maps, analytics, sign-in, review, consent). */
    internal val mobileServicesProvider: AnalyticsSetup by lazy { AnalyticsSetup() }

    /**
     * The app's flags: the application, and the remote flags asked in turn from each of their
     * providers (the remote configuration), falling back to their defaults.
     */
    val appFlagsProvider: DelegatingHelper by lazy {
        DelegatingHelper(this, RemoteConfigProvider(listOf<ProviderState>(RemoteConfigFlags(this)), FlagDeserializer(Gson())))
    }

    /** The same as [appFlagsProvider]. */
    val _appFlagsProvider: DelegatingHelper
        get() = appFlagsProvider

    /**
     * The flag values that the market's application sets, by key; a key without a value takes the
     * default of flags.Defaults.
     */
    val flagValues: MutableMap<FlagKey, Any?> = EnumMap(FlagKey::class.java)

    /** The web bridge of the web screens, which picks the layout of each page. */
    @get:JvmName("sharedBridgeServiceValue")
    private val sharedBridgeService: AppBridge by lazy { AppBridge(19) }

    /** The interceptors that the build adds to every HTTP client of the app. */
    open val registeredListeners: List<Interceptor>
        get() = emptyList()

    /** The sort options of the ads lists, in display order. */
    abstract val sortOptions: List<SortItem>

    /** The application's component: [mobileServicesProvider]. */
    internal fun appComponent(): AnalyticsSetup = mobileServicesProvider

    /** The same as [mobileServicesProvider], as the map screens ask for it. */
    fun getMobileServicesProvider(): AnalyticsSetup = mobileServicesProvider

    internal fun getAppComponent(): AnalyticsSetup = mobileServicesProvider

    /** The component that the map screens take their map modules from. */
    internal fun appGraph(): AnalyticsSetup = mobileServicesProvider

    /** The component that the network layer takes its endpoints from. */
    internal fun dependencies(): AnalyticsSetup = mobileServicesProvider

    /** The name of the app's default shared preferences. */
    fun defaultStorageName(): String = PreferenceManager.getDefaultSharedPreferencesName(this)

    fun getSharedBridgeService(): AppBridge = sharedBridgeService

    companion object {
        /** The Compose stability of the class, as the compiler records it. */
        @JvmField
        val stable: Int = 0
    }
}
