/*
 * Gathers many unrelated helpers behind one open class that implements a long list of interfaces.
 * These cover stream plugin hooks, key-feature mapping, typeface creation, module version choice,
 * installation ids, URL-to-layout lookup and measurement flag reads, and most of them share no
 * state. The constructor's variant number is the only instance state, and only zza reads it. The
 * companion object holds the static event-logging helpers. They share EventsLoggerState, its lock
 * and CrashReporter, and each step runs only while CrashReporter has not flagged its class,
 * reporting throwables instead of rethrowing them.
 */
package app.compat

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Typeface
import android.util.Log
import async.AppDispatchers
import async.runIn
import app.bridge.DelegateBridge
import callbacks.StatusListener
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.c3_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.e4
import com.google.android.gms.internal.measurement.g4_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.gms.internal.measurement.p3_2
import com.google.gson.internal.ObjectConstructor
import config.AppConfig
import app.crash.CrashReporter
import app.environment.EnvironmentConfig
import app.helpers.AccessTokenAppIdPair
import events.AppEvent
import events.AppEventQueue
import events.EventsLoggerState
import events.FeatureIcons
import events.FlushBehavior
import font.FontStyle
import font.FontWeight
import font.NamedFontFamily
import font.TypefaceFactory
import functions.BiMapper
import functions.Mapper
import identity.Installations
import identity.InstallationsApi
import installations.InstallationInfo
import io.sentry.hints.h_2
import it.mivenia.android.ad.detail.domain.model.KeyFeature
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import ktx.await
import ktx.resolveTypefaceStyle
import lifecycle.Subscriber
import listing.ItemsLoadTask
import logging.AppLogger
import mapping.KeyFeatureMapper
import model.FeatureItem
import modules.ModuleSelection
import modules.ModuleVersionPolicy
import modules.ModuleVersions
import modules.UrlConfig
import app.log.NopLogger
import ondevice.OnDeviceModel
import operators.ObserverAdapter
import org.slf4j.ILoggerFactory
import plugins.HookMode
import plugins.PluginRegistry
import provider.FlagSupplier
import reactive.StreamObserver
import reactive.StreamSource
import reactive.WrappedObserver
import referrer.ReferrerClient
import runnables.PairRunnable
import runnables.VariantRunnable
import sdk.FacebookContext
import sdk.LoggingBehavior
import settings.AppSettingsManager
import settings.FeatureKind
import settings.RequestErrorPolicy
import settings.SdkFlags
import settings.SdkLogger
import source.ConfigSource
import urls.UrlUtils

open class AppBridge(
    @JvmField val variant: Int
) : ILoggerFactory, KeyFeatureMapper, StatusListener, TypefaceFactory, Mapper, BiMapper,
    ModuleVersionPolicy, ObjectConstructor<Any>, h_2, Subscriber, FlagSupplier {

    /**
     * The config argument is not read. Variant 10 matches none of zza's numbered cases, so it
     * takes the else branch.
     */
    constructor(config: AppConfig) : this(10)

    /**
     * These four listener callbacks are deliberate no-ops, so calls through these interfaces have
     * no effect.
     */
    override fun onStateChanged(state: Int) {}

    override fun notifyError(code: Int, data: Serializable?) {}

    override fun onValuesChanged(first: Int, second: Int) {}

    override fun subscribe() {}

    /**
     * The assembly hook is called for its side effect only; its result is discarded and the source
     * is returned unchanged, even when it is null.
     */
    override fun apply(value: Any?): Any? {
        val source = value as StreamSource?
        PluginRegistry.instance.assemblyHook()
        return source
    }

    /**
     * Only the observer is used. It is wrapped twice (adapter, then WrappedObserver) whenever the
     * registry's subscribe hook reports any mode other than DEFAULT; otherwise the same observer
     * is returned.
     */
    override fun apply(upstream: Any?, observer: Any?): Any? {
        var result = observer as StreamObserver?
        val mode = PluginRegistry.instance.subscribeHook()
        if (mode != HookMode.DEFAULT) {
            result = WrappedObserver(ObserverAdapter(result, 5), 5)
        }
        return result
    }

    /**
     * The output keeps the input order and has one item per feature. The capacity is preset to the
     * input size, and an empty input gives an empty list.
     */
    override fun map(features: List<KeyFeature>): ArrayList<FeatureItem> {
        val list = ArrayList<FeatureItem>(features.size)
        for (feature in features) {
            val title = feature.title
            val value = feature.value
            val icon = FeatureIcons.iconFor(feature.key)
            list.add(FeatureItem(title, icon, value))
        }
        return list
    }

    override fun createDefault(style: Int, weight: FontWeight): Typeface =
        createTypeface(null, weight, style)

    /**
     * The code first tries a weight-suffixed family and falls back to the plain family name. For
     * example, weight 300 gives 300 / 100 = 3, so it tries "name-light". Weight 500 tries
     * "name-medium". Weight 400 or 700 adds no suffix, so the candidate equals the fallback.
     */
    override fun createNamed(family: NamedFontFamily, weight: FontWeight, style: Int): Typeface {
        // The family name gets a suffix matching the weight class (hundreds of the weight)
        val suffix = when (weight.value / 100) {
            in 0..1 -> "-thin"
            in 2..3 -> "-light"
            5 -> "-medium"
            in 8..10 -> "-black"
            else -> ""
        }
        val familyName = family.name + suffix
        var typeface: Typeface? = null
        // This is false only when the family name is empty. In that case the suffixed attempt is
        // skipped, and the plain name (also empty) goes to createTypeface, which then uses the
        // default typeface path.
        if (familyName.length != 0) {
            val candidate = createTypeface(familyName, weight, style)
            // A fallback to a default typeface means the suffixed family does not exist
            if (candidate != Typeface.create(Typeface.DEFAULT, resolveTypefaceStyle(style, weight)) &&
                candidate != createTypeface(null, weight, style)
            ) {
                typeface = candidate
            }
        }
        return typeface ?: createTypeface(family.name, weight, style)
    }

    /**
     * A local version of 0 is treated as no local module, so the remote lookup is made with the
     * flag set to true in that case. For example, local 0 and remote 2 give choice 1 (remote), and
     * local 3 and remote 3 give -1, because ties favour the local module.
     */
    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
        val selection = ModuleSelection()
        val localVersion = versions.getLocalVersion(context, moduleId)
        selection.localVersion = localVersion
        val remoteVersion = if (localVersion != 0) {
            versions.getRemoteVersion(context, moduleId, false)
        } else {
            versions.getRemoteVersion(context, moduleId, true)
        }
        selection.remoteVersion = remoteVersion
        if (localVersion == 0 && remoteVersion == 0) {
            selection.choice = 0
            return selection
        }
        // -1 picks the local module, 1 the remote one
        selection.choice = if (localVersion >= remoteVersion) -1 else 1
        return selection
    }

    /**
     * The requested name is ignored, and every call gets the same no-operation logger.
     */
    override fun getLogger(name: String?): AppLogger = org.slf4j.helpers.NOPLogger.NOP_LOGGER

    /**
     * Each call returns a new, empty, mutable list.
     */
    override fun construct(): Any = ArrayList<Any?>()

    /**
     * The token and the id are fetched one after the other, each in its own try. A failure in
     * either, including a failed cast of the argument, is only logged and leaves that field as an
     * empty string. So the call returns normally for any Exception, possibly with both fields
     * empty.
     */
    suspend fun getInstallationId(installations: InstallationsApi): InstallationInfo {
        var id = ""
        val token = try {
            (installations as Installations).fetchToken().await().token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            ""
        }
        try {
            id = (installations as Installations).fetchId().await()
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
        }
        return InstallationInfo(id, token)
    }

    /**
     * This is synchronized on this instance. When no settings exist for the current application
     * id, a default policy is returned. Otherwise the stored policy is returned as is, and it may
     * be null.
     */
    @Synchronized
    fun getErrorPolicy(): RequestErrorPolicy? {
        val settings = AppSettingsManager.getAppSettings(FacebookContext.getApplicationId())
            ?: return RequestErrorPolicy.defaultPolicy()
        return settings.errorPolicy
    }

    /**
     * This uses double-checked locking on the class object, so threads that race on the first call
     * build only one EnvironmentConfig. Once the cache is set, the source argument is ignored.
     */
    fun getInstance(source: ConfigSource): EnvironmentConfig =
        EnvironmentConfig.cached ?: synchronized(AppBridge::class.java) {
            EnvironmentConfig.cached ?: EnvironmentConfig(source).also { EnvironmentConfig.cached = it }
        }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, and that
     * exception is passed to the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageSignatures(manager: PackageManager, packageName: String): Array<Signature>? =
        manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures

    /**
     * The load task runs on the background dispatcher, and its result must be a List. A failed
     * cast or any other throwable becomes an ErrorResult.
     */
    suspend fun fetchItems(index: Int, count: Int, items: ArrayList<*>): Any =
        try {
            val result = runIn(AppDispatchers.background, ItemsLoadTask(items, count, this, index, null)) as List<*>
            SuccessResult(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }

    /** The outline [points] of a drawn area, simplified: see [fetchItems]. */
    suspend fun simplifyPolygon(tolerance: Int, maxPoints: Int, points: List<*>): Any =
        fetchItems(tolerance, maxPoints, ArrayList(points))

    /** The same as [simplifyPolygon], for the area around a position. */
    suspend fun fetchBoundaries(tolerance: Int, maxPoints: Int, points: List<*>): Any =
        simplifyPolygon(tolerance, maxPoints, points)

    /**
     * Branch order matters, because several URLs match more than one test. The exact search URL
     * must be checked before the search prefix at the later branch, and the exact sale URL before
     * the sale prefix. For example, the search URL plus a query string skips the exact match and
     * takes the search-prefix branch.
     */
    fun getLayoutResId(url: String): Int =
        when {
            url == "${UrlConfig.baseUrl()}${ServiceLocator.config().searchPath()}" -> 0
            url == UrlConfig.saleUrl() -> 2131558966
            url.startsWith(UrlConfig.saleUrl()) -> 2131558954
            // The rent, rooms and short-rent prefixes share the layout used for the exact sale
            // URL.
            arrayOf(
                UrlUtils.join(UrlConfig.baseUrl(), ServiceLocator.config().rentPath()),
                UrlUtils.join(UrlConfig.baseUrl(), ServiceLocator.config().roomsPath()),
                UrlUtils.join(UrlConfig.baseUrl(), ServiceLocator.config().shortRentPath())
            ).any { url.startsWith(it) } -> 2131558966
            url.startsWith("${UrlConfig.baseUrl()}${ServiceLocator.config().searchPath()}") -> 2131558971
            url.startsWith("${UrlConfig.baseUrl()}${ServiceLocator.config().holidayPath()}") -> 2131558956
            arrayOf(
                UrlUtils.join(UrlConfig.baseUrl(), ServiceLocator.config().newBuildPath()),
                UrlUtils.join(UrlConfig.baseUrl(), ServiceLocator.config().newBuildRentPath()),
                UrlUtils.join(UrlConfig.baseUrl(), ServiceLocator.config().newBuildSalePath())
            ).any { url.startsWith(it) } -> 2131558968
            url.startsWith("${UrlConfig.baseUrl()}${ServiceLocator.config().projectsPath()}") -> 2131558970
            else -> it.mivenia.android.R.layout.fragment_webview
        }

    // Each variant reads a different measurement flag
    override fun zza(): Any =
        when (variant) {
            26 -> {
                e4.b.get()
                g4_2.f.a() as Boolean
            }
            27 -> {
                n3_2.b.get()
                p3_2.b.a() as Boolean
            }
            28 -> {
                R3_2.b.get()
                T3_2.a.a() as Boolean
            }
            else -> {
                c3_2.b.get()
                e3_2.b.a() as Boolean
            }
        }

    companion object {

        @JvmStatic
        fun logAppEvent(event: AppEvent, accessTokenAppId: AccessTokenAppIdPair) {
            val tag = EventsLoggerState.tag
            val eventStore = AppEventQueue.eventStore
            if (!CrashReporter.isObjectCrashing(AppEventQueue::class.java)) {
                try {
                    // Queueing is skipped entirely while CrashReporter flags the queue class, and
                    // the on-device and activation steps still run.
                    AppEventQueue.executor.execute(PairRunnable(3, accessTokenAppId, event))
                } catch (th: Throwable) {
                    CrashReporter.handleThrowable(AppEventQueue::class.java, th)
                }
            }
            val onDeviceEnabled = SdkFlags.isEnabled(FeatureKind.OnDevicePostInstallEventProcessing)
            val eventName = event.eventName
            val implicit = event.implicit
            // Both the SDK feature flag and the model's own switch must be on.
            if (onDeviceEnabled && OnDeviceModel.isProcessingEnabled()) {
                val applicationId = accessTokenAppId.applicationId
                if (!CrashReporter.isObjectCrashing(OnDeviceModel::class.java)) {
                    try {
                        val model = OnDeviceModel.instance
                        if (!CrashReporter.isObjectCrashing(model)) {
                            // Implicit events are only processed when they are in the allowed set
                            var allowed = !implicit
                            if (implicit) {
                                // If the allowed-set lookup throws, allowed stays false, so the
                                // implicit event is not processed.
                                try {
                                    allowed = OnDeviceModel.allowedEvents.contains(eventName)
                                } catch (th: Throwable) {
                                    CrashReporter.handleThrowable(model, th)
                                }
                            }
                            if (allowed) {
                                FacebookContext.getExecutor().execute(PairRunnable(19, applicationId, event))
                            }
                        }
                    } catch (th: Throwable) {
                        CrashReporter.handleThrowable(OnDeviceModel::class.java, th)
                    }
                }
            }
            // Only explicit events take part in the activation check.
            if (!implicit) {
                var activateAppRequested = false
                if (!CrashReporter.isObjectCrashing(EventsLoggerState::class.java)) {
                    try {
                        // If this read throws or the class is flagged, the value stays false, so
                        // the event is treated as if activation were never requested.
                        activateAppRequested = EventsLoggerState.activateAppRequested
                    } catch (th: Throwable) {
                        CrashReporter.handleThrowable(EventsLoggerState::class.java, th)
                    }
                }
                if (!activateAppRequested) {
                    // Only the activate-app event name sets the flag. Once it is set, later events
                    // skip both this branch and the warning.
                    if (eventName == "fb_mobile_activate_app") {
                        if (!CrashReporter.isObjectCrashing(EventsLoggerState::class.java)) {
                            try {
                                EventsLoggerState.activateAppRequested = true
                            } catch (th: Throwable) {
                                CrashReporter.handleThrowable(EventsLoggerState::class.java, th)
                            }
                        }
                    } else {
                        SdkLogger.log(
                            LoggingBehavior.APP_EVENTS,
                            "AppEvents",
                            "Warning: Please call AppEventsLogger.activateApp(...)from the long-lived activity's onResume() methodbefore logging other app events."
                        )
                    }
                }
            }
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface {
            // This is a shortcut for the plain case: style 0, normal weight and no family name
            // return Typeface.DEFAULT without resolving a style.
            if (FontStyle.isSame(style, 0) && weight == FontWeight.normal &&
                (familyName == null || familyName.length == 0)
            ) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = resolveTypefaceStyle(style, weight)
            // A non-empty name goes through Typeface.create by name. A null or empty name uses the
            // platform default family with the resolved style.
            return if (familyName != null && familyName.length != 0) {
                Typeface.create(familyName, typefaceStyle)
            } else {
                Typeface.defaultFromStyle(typefaceStyle)
            }
        }

        @JvmStatic
        fun getFlushBehavior(): FlushBehavior? {
            var flushBehavior: FlushBehavior? = null
            // The result is AUTO unless EventsLoggerState is flagged as crashing, in which case
            // null is returned. The check runs under the events lock.
            synchronized(EventsLoggerState.lock()) {
                if (!CrashReporter.isObjectCrashing(EventsLoggerState::class.java)) {
                    try {
                        flushBehavior = FlushBehavior.AUTO
                    } catch (th: Throwable) {
                        CrashReporter.handleThrowable(EventsLoggerState::class.java, th)
                    }
                }
            }
            return flushBehavior
        }

        @JvmStatic
        fun getInstallReferrer(): String? {
            // A referrer connection is started only while the preference is_referrer_updated is
            // false. Exceptions from connect are swallowed.
            val callback = AppCallback(5)
            if (!FacebookContext.getApplicationContext()
                    .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .getBoolean("is_referrer_updated", false)
            ) {
                val context = FacebookContext.getApplicationContext()
                val client = ReferrerClient(context)
                val listener = DelegateBridge(client, callback)
                try {
                    client.connect(listener)
                } catch (ignored: Exception) {
                }
            }
            // The stored referrer is read right after connect returns, whatever the outcome of the
            // connection. It is null when nothing has been saved under install_referrer.
            return FacebookContext.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getString("install_referrer", null)
        }

        @JvmStatic
        fun scheduleDailyTask() {
            // Under the events lock, only the first caller creates and stores a single-thread
            // scheduler. Later callers return here, so the task is scheduled once for each stored
            // executor.
            synchronized(EventsLoggerState.lock()) {
                if (EventsLoggerState.currentExecutor() != null) {
                    return
                }
                val executor = ScheduledThreadPoolExecutor(1)
                if (!CrashReporter.isObjectCrashing(EventsLoggerState::class.java)) {
                    try {
                        EventsLoggerState.flushExecutor = executor
                    } catch (th: Throwable) {
                        CrashReporter.handleThrowable(EventsLoggerState::class.java, th)
                    }
                }
            }
            val task = VariantRunnable(4)
            // Scheduling happens outside the lock. If storing the executor was skipped or failed,
            // currentExecutor is null and checkNotNull throws IllegalStateException.
            val executor = checkNotNull(EventsLoggerState.currentExecutor())
            // The initial delay is 0, so the task runs at once. It then repeats every 86400
            // seconds, which is 24 hours.
            executor.scheduleAtFixedRate(task, 0L, 86400L, TimeUnit.SECONDS)
        }
    }
}
