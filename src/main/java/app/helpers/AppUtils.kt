/*
 * Gathers index navigation helpers and a set of static factories and utilities. The abstract class
 * turns two overridable lookups, findPrevious and findNext, into plain and two-step navigation,
 * where -1 means no index. The companion builds databases, repositories, dispatchers and storage
 * objects, mostly from ServiceLocator and the given Context. It also holds standalone routines:
 * appending byte buffers, decoding HTTP bodies, computing a scheduled task's next run time,
 * URL-decoding parameters and persisting pending analytics events. The two database getters create
 * their instance lazily under a lock and keep it in the database type's own instance field.
 */
package app.helpers

import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.room.Room
import app.auth.ui.ActionBarHelper
import app.bridge.DelegateBridge
import app.common.util.AppContextWrapper
import app.common.util.LocaleHelper
import app.crash.CrashReporter
import app.delegating.DelegatingAdapter
import app.dispatch.NetworkDeps
import app.environment.AppConfig
import app.map.search2.DelegatingHelper
import app.map.search2.WorkHelper
import app.startup.EmojiCompatLoader
import app.util3.SdkUtils
import buffers.BufferCopier
import buffers.DataBuffer
import cache.CacheFactory
import callables.CallableSource
import com.google.gson.Gson
import comparators.PhoneCountryComparator
import endpoints.DefaultEndpointsProvider
import events.PendingEvents
import events.tasks.EventCallable
import events.tasks.EventTask
import filter.FiltersRuntimeEnvironment
import flags.FlagsRuntimeEnvironment
import graphics.ColorTinter
import gr.spitogatos.android.database.GeoDb
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder
import io.ktor.http.charset
import io.ktor.http.decodeURLQueryComponent
import io.ktor.util.StringValuesBuilder
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.Input
import it.mivenia.android.database.CitiesDb
import it.mivenia.android.database.MiveniaDb
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.utils.PhoneCountry
import it.mivenia.android.widget.LoadingButton
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.Locale
import keys.FilterKeyUnit
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import navigation.IndexNavigator
import org.json.JSONObject
import reactive.LongTaskRunner
import reactive.ReactiveSource
import repository.LocationRepository
import repository.StorageRepository
import rules.FilterRule
import scheduler.TaskScheduler
import search.view.SearchLifecycleObserver
import tasks.PendingTask
import tracking.SearchTracker
import ui.theme.ShapeLocals
import ui.theme.ThemeColors

@Suppress("UNUSED")
abstract class AppUtils : IndexNavigator {

    /**
     * Returns the previous index only when that index has a previous one too. For example, if
     * findPrevious(5)=3 and findPrevious(3)=1, the result is 3; if findPrevious(3)=-1, the result
     * is -1.
     */
    override fun previousWithPredecessor(index: Int): Int {
        val previous = findPrevious(index)
        if (previous == -1) return -1
        val beforePrevious: Int = findPrevious(previous)
        return if (beforePrevious == -1) -1 else previous
    }

    /**
     * Mirror of previousWithPredecessor. If findNext(2)=4 and findNext(4) is -1, the result is -1
     * even though 4 exists.
     */
    override fun nextWithSuccessor(index: Int): Int {
        val next = findNext(index)
        if (next == -1) return -1
        val afterNext: Int = findNext(next)
        return if (afterNext == -1) -1 else next
    }

    override fun next(index: Int): Int = findNext(index)

    override fun previous(index: Int): Int = findPrevious(index)

    /** -1 when there is none; the analytics modes that extend this class navigate nowhere. */
    open fun findPrevious(index: Int): Int = -1

    open fun findNext(index: Int): Int = -1

    companion object {

        @JvmField
        var thread: Thread? = null

        /** Stops the caller: it never returns (the results screen's factory calls it in debug mode). */
        @JvmStatic
        fun fail(): Nothing = throw IllegalStateException("Not available in debug mode")

        @JvmStatic
        fun buildStorage(
            context: Context,
            name: String?,
        ): EmojiCompatLoader {
            // Accessing the provider fails early when it has not been initialized yet
            ServiceLocator.provider
            FilterKeyUnit
            (name ?: ServiceLocator.provider.defaultStorageName()).trim()
            return EmojiCompatLoader(context, 1)
        }

        /** The filters-engine storage named [name], the default one when null: see [buildStorage]. */
        @JvmStatic
        fun createCache(context: Context, name: String?): EmojiCompatLoader = buildStorage(context, name)

        /** The disk cache of the app's HTTP responses, read while the device is offline. */
        @JvmStatic
        fun createCache(context: Context): okhttp3.Cache =
            okhttp3.Cache(java.io.File(context.cacheDir, "http_cache"), HTTP_CACHE_SIZE)

        private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

        @JvmStatic
        fun getMiveniaDb(context: Context): MiveniaDb {
            // Double-checked locking. The unlocked read serves the common case, and the second
            // read inside the lock stops two threads that both saw null from each calling create.
            return MiveniaDb.instance ?: synchronized(MiveniaDb) {
                MiveniaDb.instance ?: MiveniaDb.create(context).also { MiveniaDb.instance = it }
            }
        }

        @JvmStatic
        fun createCacheFactory(context: Context): CacheFactory = CacheFactory(context, 1)

        @JvmStatic
        fun loadCountries(context: Context): List<PhoneCountry> {
            createCacheFactory(context)
            val locale = Locale(LocaleHelper.getSelectedLanguage(), LocaleHelper.getCountryCode())
            val gson = Gson()
            val stream = context.assets.open("international_countries_codes.json")
            // The asset is decoded as UTF-8 through an 8 KB buffer, and use closes the reader (and
            // the stream) even when reading throws.
            val json = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { it.readText() }
            // The !! throws if the asset's JSON is the literal null.
            val countries = gson.fromJson<List<PhoneCountry>>(json, PhoneCountry.listType)!!
            // Localize each country name in the user's locale before sorting
            val localized = countries.map { country ->
                country.label = Locale("", country.isoCode).getDisplayCountry(locale)
                country
            }
            // sortedWith is stable, so the second comparator sets the main order and the first
            // only breaks its ties.
            return localized.sortedWith(PhoneCountryComparator(3)).sortedWith(PhoneCountryComparator(4))
        }

        @JvmStatic
        fun createDispatcher(context: Context): NetworkDeps {
            // The cast throws ClassCastException unless the configured endpoints come from
            // DefaultEndpointsProvider, so this fails before any NetworkDeps is built.
            ServiceLocator.getConfig() as DefaultEndpointsProvider
            return NetworkDeps(context, 5)
        }

        @JvmStatic
        fun createRepository(context: Context, name: String?): StorageRepository {
            val authApi = ActionBarHelper.createAuthApi()
            val bridge = DelegateBridge(authApi)
            // The dispatcher is built from the application context, not from whatever context the
            // caller passed.
            val dispatcher = createDispatcher(context.applicationContext)
            val helper = WorkHelper(bridge, dispatcher, false)
            return StorageRepository(helper, name)
        }

        @JvmStatic
        fun setDrawableTint(drawable: Drawable, color: Int) {
            ColorTinter.setTint(drawable, color)
        }

        @JvmStatic
        fun PendingTask.toReactiveSource(): ReactiveSource<Any> {
            val callable = EventCallable(1, this)
            // A complete task is wrapped through EventTask and LongTaskRunner. A pending one is
            // exposed through the callable built above, which goes unused in the complete branch.
            return if (isComplete()) {
                ReactiveSource(LongTaskRunner(EventTask(1, this), 3))
            } else {
                ReactiveSource.from(CallableSource(callable, 4))
            }
        }

        /**
         * Copies up to [maxSize] readable bytes from [source] to the end of [destination],
         * using the reserved space at the end of [destination] when needed.
         */
        @JvmStatic
        fun appendBuffer(destination: DataBuffer, source: DataBuffer, maxSize: Int): Int {
            // Copies at most the source's readable bytes. For example, 5 readable bytes with
            // maxSize 8 gives 5.
            val size = minOf(source.writePosition - source.readPosition, maxSize)
            val limit = destination.limit
            val writePosition = destination.writePosition
            val freeSpace = limit - writePosition
            // The extra checks run only when the bytes do not strictly fit before limit. The free
            // bytes counted here plus the reserved tail (capacity - limit) must hold size, or it
            // throws.
            if (freeSpace <= size) {
                val capacity = destination.capacity
                if (capacity - limit + freeSpace < size) {
                    throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
                }
                // Worked case: capacity 100, limit 92, writePosition 90, size 5. freeSpace 2 ≤ 5;
                // 8+2=10 ≥ 5 passes; 90+5-92=3>0, so reserveEndGap(0) runs before copying into the
                // tail.
                if (writePosition + size - limit > 0) {
                    destination.reserveEndGap(0)
                }
            }
            val readPosition = source.readPosition
            BufferCopier.copy(source.memory, destination.memory, readPosition, size, writePosition)
            // The source's read position and the destination's write position both advance by the
            // same size, so the two buffers stay consistent.
            source.discardExact(size)
            destination.commitWritten(size)
            return size
        }

        @JvmStatic
        suspend fun readBodyText(response: HttpResponse, fallbackCharset: Charset): String {
            // The Content-Type charset wins. The fallback is used when the header is missing or
            // names no charset.
            val contentType = response.headers["Content-Type"]?.let { ContentType.parse(it) }
            val decoder = (contentType?.charset() ?: fallbackCharset).newDecoder()
            val input = response.call.bodyNullable(typeInfo<Input>()) as Input
            // Int.MAX_VALUE means the whole body is decoded with no practical length limit.
            return decoder.decode(input, Int.MAX_VALUE)
        }

        @JvmStatic
        fun nextRunTime(
            isBackedOff: Boolean,
            runAttemptCount: Int,
            backoffPolicy: Int,
            backoffDelay: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            isPeriodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            intervalDuration: Long,
            nextScheduleTimeOverride: Long,
        ): Long {
            var nextRunTime = Long.MAX_VALUE
            // An override applies only to periodic work. A first period (periodCount 0) takes it
            // as given; later periods are clamped to lastEnqueueTime + 900000 ms. For example,
            // with last = 1000000 and override = 1500000, the result is 1900000.
            if (nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
                if (periodCount != 0) {
                    // Never earlier than 15 minutes after the last enqueue
                    val earliest = 900000L + lastEnqueueTime
                    if (nextScheduleTimeOverride < earliest) {
                        return earliest
                    }
                }
                return nextScheduleTimeOverride
            }
            if (isBackedOff) {
                // Policy 2 grows linearly, the others exponentially; capped at 5 hours
                val delay = if (backoffPolicy == 2) {
                    runAttemptCount * backoffDelay
                } else {
                    // scalb multiplies by 2^(attempts-1). Delay 30000 with 3 attempts gives 120000
                    // ms, while policy 2 would give 90000 ms. The result is capped at 18000000 ms
                    // before adding lastEnqueueTime.
                    Math.scalb(backoffDelay.toFloat(), runAttemptCount - 1).toLong()
                }
                nextRunTime = delay.coerceAtMost(18000000L) + lastEnqueueTime
            } else if (isPeriodic) {
                val start = if (periodCount == 0) lastEnqueueTime + initialDelay else lastEnqueueTime + intervalDuration
                // Only the first period shifts by interval minus flex. For example, interval
                // 3600000, flex 900000 and initialDelay 0 give lastEnqueueTime + 2700000. Later
                // periods run at lastEnqueueTime + interval.
                nextRunTime = if (flexDuration != intervalDuration && periodCount == 0) intervalDuration - flexDuration + start else start
            } else if (lastEnqueueTime != -1L) {
                // Non-periodic work that was never enqueued (-1) keeps Long.MAX_VALUE, meaning no
                // run time.
                nextRunTime = lastEnqueueTime + initialDelay
            }
            return nextRunTime
        }

        @JvmStatic
        fun checkStepPositive(isPositive: Boolean, step: Number) {
            if (!isPositive) {
                // For example, a step of 0 yields "Step must be positive, was: 0.".
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
        }

        @JvmStatic
        fun closeJob(response: HttpResponse) {
            // The !! throws if the response context has no Job, and the cast throws unless that
            // Job is a CompletableJob.
            val job = response.coroutineContext[Job]!!
            (job as CompletableJob).complete()
        }

        @JvmStatic
        fun loadRules(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Entries that are not JSON objects, or that lack a non-empty "k", are skipped.
                // For example, {"a":{"k":"x,y","v":"1"}} adds FilterRule("a", ["x","y"], "1").
                val entry = json.optJSONObject(key) ?: continue
                val k = entry.optString("k")
                val v = entry.optString("v")
                if (k.isEmpty()) continue
                // Rules are appended to the shared list. Loading the same JSON twice adds every
                // rule twice.
                FilterRule.rules().add(FilterRule(key, k.split(","), v))
            }
        }

        @JvmStatic
        fun parseParameters(parameters: StringValuesBuilder): Parameters {
            val builder = ParametersBuilder()
            for (name in parameters.names()) {
                val values = parameters.getAll(name) ?: emptyList()
                // Names decode with '+' kept literal, while values turn '+' into a space. So name
                // "a+b" stays "a+b", but value "x+y%21" becomes "x y!".
                val key = name.decodeURLQueryComponent()
                builder.appendAll(key, values.map { it.decodeURLQueryComponent(plusIsSpace = true) })
            }
            return builder.build()
        }

        @JvmStatic
        fun formatDuration(totalSeconds: Float): String {
            // Minutes are not wrapped into hours, and the fraction is truncated. For example,
            // 125.7 gives "2:05" and 3600 gives "60:00".
            val minutes = (totalSeconds / 60).toInt()
            val seconds = (totalSeconds % 60).toInt()
            return String.format("%d:%02d", minutes, seconds)
        }

        @JvmStatic
        @Composable
        fun currentTheme(): ThemeColors {
            // Must run inside composition. The cast throws if the provided shapes local is not a
            // ThemeColors.
            return ShapeLocals.LocalShapes.current as ThemeColors
        }

        @JvmStatic
        fun hasPermission(
            context: AppContextWrapper?,
            permission: String,
        ): Boolean {
            SdkUtils.requireNotNull(context, "The application context is required.")
            // The check is made for this process's own pid and uid, so it reports what the app
            // itself holds.
            val permissionGranted = context!!.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
            return permissionGranted == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun isPhoenixProcess(contextWrapper: ContextWrapper): Boolean {
            val currentPid = android.os.Process.myPid()
            val activityManager = contextWrapper.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfoList = activityManager.runningAppProcesses
            // runningAppProcesses may be null, and then the result is false. A match needs both
            // this pid and a process name ending in ":phoenix".
            processInfoList?.forEach { processInfo ->
                if (processInfo.pid == currentPid && processInfo.processName.endsWith(":phoenix")) return true
            }
            return false
        }

        @JvmStatic
        fun methodAllowsBody(method: String): Boolean = !method.equals("GET") && !method.equals("HEAD")

        @JvmStatic
        @Synchronized
        fun logEvent(eventKey: EventKey, state: EventsState) {
            // Once a crash from this class has been reported, event logging stops for good. Later
            // failures are reported, not thrown.
            if (CrashReporter.isReported(AppUtils::class.java)) return
            try {
                // The load, add and persist steps run as one synchronized read-modify-write of the
                // persisted batch, so concurrent callers do not overwrite each other's additions.
                val batch = CoroutineUtils.loadPersistedEvents()
                batch.addEvents(eventKey, state.events())
                CoroutineUtils.persist(batch)
            } catch (e: Throwable) {
                CrashReporter.reportCrash(AppUtils::class.java, e)
            }
        }

        @JvmStatic
        @Synchronized
        fun logEvents(eventsToPersist: PendingEvents) {
            if (CrashReporter.isReported(AppUtils::class.java)) return
            try {
                val accumulatedParams: EventBatch = CoroutineUtils.loadPersistedEvents()
                for (event in eventsToPersist.keySet()) {
                    // checkNotNull throws IllegalStateException for a key with no value. The catch
                    // below then reports it and the batch is not persisted.
                    accumulatedParams.addEvents(event, checkNotNull(eventsToPersist.get(event)).events())
                }
                CoroutineUtils.persist(accumulatedParams)
            } catch (e: Throwable) {
                CrashReporter.reportCrash(AppUtils::class.java, e)
            }
        }

        @JvmStatic
        fun unimplementedAgencyPage() {
            ServiceLocator.provider
            // This always throws after touching the provider, so callers never get past it.
            throw NotImplementedError("Right now this method is Unimplemented, because we haven't the new Agency Page")
        }

        @JvmStatic
        fun createAppFlags(compactDelegate: DelegatingAdapter): WorkHelper {
            val flagsProvider = ServiceLocator.provider._appFlagsProvider
            // The flags environment wraps the same delegate that is also installed as secondary.
            // The primary therefore sees flags first and falls back to the plain delegate.
            val extrasDelegate = FlagsRuntimeEnvironment(compactDelegate, flagsProvider)
            ServiceLocator.appComponent().getProvider()
            val base = WorkHelper()
            base.primary = extrasDelegate
            base.secondary = compactDelegate
            return base
        }

        @JvmStatic
        fun createFlagsProvider(context: Context): DelegatingHelper {
            return DelegatingHelper(context)
        }

        @JvmStatic
        fun getCitiesDb(context: Context): CitiesDb {
            ServiceLocator.provider
            return GeoDb.instance ?: synchronized(GeoDb) {
                GeoDb.instance ?: run {
                    // Room copies the bundled asset on first creation and, lacking a migration,
                    // drops and rebuilds the file. It allows main-thread queries and propagates
                    // invalidation across processes.
                    val builder = Room.databaseBuilder(context, GeoDb::class.java, "cities_new.sqlite")
                        .enableMultiInstanceInvalidation()
                        .allowMainThreadQueries()
                    ServiceLocator.provider
                    builder.createFromAsset("geo/cities_new.sqlite")
                        .fallbackToDestructiveMigration()
                        .build()
                }.also { GeoDb.instance = it }
            }
        }

        @JvmStatic
        fun createSearchPresenter(
            lifecycle: Lifecycle,
            mobileServicesProvider: Search?,
            flags: AppConfig,
            config: SearchTracker,
            kotlinName: EmojiCompatLoader,
            clearSearchFilters: LoadingButton,
            mediaContainerId: (FiltersRuntimeEnvironment) -> Unit,
        ): SearchLifecycleObserver? {
            // A presenter exists only when saved searches are enabled and a search is supplied.
            // Otherwise callers get null.
            return if (flags.isSaveSearchEnabled() && mobileServicesProvider != null) {
                SearchLifecycleObserver(
                    lifecycle,
                    mobileServicesProvider,
                    config,
                    kotlinName,
                    clearSearchFilters,
                    mediaContainerId,
                )
            } else {
                null
            }
        }

        @JvmStatic
        fun createLocationRepository(context: Context): LocationRepository {
            val authApi = ActionBarHelper.createAuthApi()
            val bridge = DelegateBridge(authApi)
            // Two separate NetworkDeps instances are built: one inside the helper, one passed
            // directly to the repository.
            val dispatcher = createDispatcher(context.applicationContext)
            val helper = WorkHelper(bridge, dispatcher, false)
            val locationDispatcher = createDispatcher(context.applicationContext)
            val scheduler = TaskScheduler.getInstance(context.applicationContext)
            return LocationRepository(helper, locationDispatcher, scheduler)
        }

        @JvmStatic
        fun createStorageFor(context: Context, name: String?): FiltersRuntimeEnvironment {
            // The storage is built through buildStorage with the same name rules, then its config
            // is returned instead of the storage.
            return buildStorage(context, name).createConfig()
        }
    }
}
