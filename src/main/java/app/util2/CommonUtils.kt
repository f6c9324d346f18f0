/*
 * Builds the app's data-layer objects from a Context and module singletons, and holds helpers for
 * index checks, spherical geometry, polyline encoding, semantics-tree scanning, bitmap sizing and
 * URL building. The factories build on each other: createDataSource calls createRemoteConfig,
 * which calls createContentSync and createTracker, and it also calls createSessionStore. Each call
 * to createTracker makes a new tracker, so a single createDataSource call produces several
 * separate tracker instances. The only mutable state is the pair of loader fields, and they are
 * read and written inside the synchronized getDynamiteClassLoader. The URL builders all start from
 * getWebViewBaseUrl, and the index checks share their message text through describeBadIndex.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util2

import adapters.SourceAdapter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log

import androidx.fragment.app.FragmentActivity

import api.PrimaryApi
import api.SecondaryApi
import api.SupportApi

import apierror.ApiExceptionFactory

import auth.AuthModule

import authapi.AuthApi



import collection.MutableVector

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.maps.model.LatLng

import com.google.gson.Gson

import component.ApiComponentBuilder

import concurrency.DispatcherPool
import concurrency.JobFactory
import concurrency.ScopeFactory

import connectivity.ConnectivityModule

import content.ContentSync


import data.ApiComponent
import data.AppSettings

import ad.AdRepository
import datasource.RemoteConfig

import datastore.DataStoreDelegate
import datastore.DefaultMigrations

import env.BuildInfo

import factory.SessionStoreFactory

import formatting.MessageFormatter

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.internal.debugmeta.c_2

import it.mivenia.android.domain.DomainModule
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity

import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

import json.JsonConverter

import kotlin.text.Regex

import layout.LayoutBounds

import lazyvalues.ContextValueProvider

import loaders.ContextLoader

import location.LocationModule

import it.mivenia.android.domain.ServiceLocator

import model.DataItem

import network.RetrofitProvider

import org.json.JSONException
import org.json.JSONObject

import preferences.PreferenceModule

import recovery.CorruptionHandler

import remote.RemoteDataSource

import repository.ContentRepository

import scrollcapture.CandidateCollector
import scrollcapture.ScrollableCandidate

import semantics.ScrollAxisRange
import semantics.SemanticsActions
import semantics.SemanticsNode
import semantics.SemanticsProperties

import app.tracking.TrackingDelegate

import settings.LocalConfig

import support.ActivityHelper
import support.Preconditions

import sync.SyncHandler


import tasks.CompletionSource

import tracking.TrackingBuffer

import unit.IntRect

object CommonUtils {
    /**
     * Returns a new I1_2 on every call, wrapping the shared Gson in a JsonConverter and passing a
     * TrackingBuffer built with 16.
     */
    @JvmStatic
    fun createTracker(context: Context): I1_2 =
        I1_2(context, JsonConverter(DomainModule.gson()), TrackingBuffer(16))

    /**
     * Gets the content and sync DAOs from the same ServiceLocator database, and passes the
     * nullable observer through unchanged.
     */
    @JvmStatic
    fun createContentSync(
        context: Context,
        issuesObserver: ContentObserver?
    ): ContentSync =
        ContentSync(
            ServiceLocator.database(context).contentDao(),
            PreferenceModule.providePreferenceStore(context),
            DomainModule.gson(),
            SyncHandler(
                ServiceLocator.database(context)
                    .syncDao()
            ),
            context.contentResolver,
            issuesObserver
        )

    /**
     * Builds the remote config, session store and both Retrofit APIs first, then passes them into
     * the repository. createTracker runs here twice, once for c_2 and once for AdRepository, so
     * those two trackers are separate objects.
     */
    @JvmStatic
    fun createDataSource(
        context: Context,
        localConfig: LocalConfig
    ): AdRepository {
        val gson = DomainModule.gson()
        val remoteConfig = createRemoteConfig(context, gson, null, localConfig)
        val sessionStore = createSessionStore(context)
        // The casts only narrow the result of Retrofit's generic create call. SupportApi below
        // comes from the same primary Retrofit instance.
        val primaryApi = RetrofitProvider.primary().create(PrimaryApi::class.java) as PrimaryApi
        val secondaryApi = RetrofitProvider.secondary().create(SecondaryApi::class.java) as SecondaryApi

        return AdRepository(
            remoteConfig,
            RemoteDataSource(
                primaryApi,
                secondaryApi,
                DomainModule.gson(),
                sessionStore,
                c_2(gson, createTracker(context)),
                ServiceLocator.analytics(context),
                ServiceLocator.serviceClient(context),
                localConfig
            ),
            ContentRepository(
                RetrofitProvider.primary().create(SupportApi::class.java) as SupportApi,
                22
            ),
            DomainModule.config(),
            lazy(ContextValueProvider(context, 2)),
            createTracker(context),
            localConfig
        )
    }

    /**
     * Ties the helper to whatever DomainModule.router() reports as current at call time.
     */
    @JvmStatic
    fun createActivityHelper(activity: FragmentActivity): ActivityHelper =
        ActivityHelper(activity, DomainModule.router().current())

    /**
     * Reads the settings, auth API and user cache before AuthModule.prepare runs, and the
     * preference store after it. The builder is filled in full before it is handed to ApiComponent
     * together with 24.
     */
    @JvmStatic
    fun createApiComponent(context: Context): ApiComponent {
        val settingsAdapter = SourceAdapter(AuthModule.appSettings(context))
        val authApi = RetrofitProvider.auth.retrofit().create(AuthApi::class.java) as AuthApi
        val userCache = AuthModule.userCache(context)
        AuthModule.prepare(context)
        val preferenceStore = PreferenceModule.providePreferenceStore(context)
        return ApiComponent(
            ApiComponentBuilder().apply {
                this.settingsAdapter = settingsAdapter
                this.authApi = authApi
                this.userCache = userCache
                this.preferenceStore = preferenceStore
            },
            24
        )
    }

    @JvmStatic
    fun createSessionStore(context: Context): TrackingDelegate {
        // fails when the domain provider has not been initialized yet
        DomainModule.provider
        SessionStoreFactory
        DomainModule.config().schemaVersion.toIntOrNull()
        // geoUtils and a fresh tracker are the only values that reach the returned delegate; the
        // preceding expressions are evaluated and their results dropped.
        val geoUtils = LocationModule.geoUtils(context)
        val trackerStore = createTracker(context)
        SessionStoreFactory
        return TrackingDelegate().apply {
            this.context = context
            this.geoUtils = geoUtils
            this.tracker = trackerStore
        }
    }

    /**
     * Completes the CompletionSource exactly once. On success it passes the result through, null
     * included; otherwise it converts the Status into an exception.
     */
    @JvmStatic
    fun deliverResult(
        status: Status,
        result: Any?,
        closure: CompletionSource
    ) {
        if (status.isSuccess) {
            closure.setResult(result)
        } else {
            closure.setException(ApiExceptionFactory.fromStatus(status))
        }
    }

    /**
     * valuesEqual is plain integer equality, so any value outside 0..2 falls to the last branch.
     * For example, 5 gives "Invalid(value=5)".
     */
    @JvmStatic
    fun describeMode(mode: Int): String =
        when {
            mode.valuesEqual(0) -> "Blocking"
            mode.valuesEqual(1) -> "Optional"
            mode.valuesEqual(2) -> "Async"
            else -> "Invalid(value=$mode)"
        }

    /**
     * Runs a depth-first scan for nodes that have a scrollBy action and a positive maximum scroll
     * range, and reports each one to result with its nesting depth. A reported node's subtree is
     * scanned by a recursive call at depth + 1 instead of through the stack. Every other kept node
     * has its children pushed, and they are scanned at the same depth.
     */
    @JvmStatic
    fun collectClickableNodes(
        root: SemanticsNode,
        depth: Int,
        result: CandidateCollector
    ) {
        // This stack is local to each call, so a recursive call uses its own stack. The root
        // itself is never tested; only its children are.
        val stack = MutableVector(arrayOfNulls<SemanticsNode>(16))
        stack.addAll(stack.size, root.getChildren(false, false, false))

        while (stack.isNotEmpty()) {
            // Pops from the end, so siblings are visited in the reverse of the order getChildren
            // returns them.
            val node = stack.removeAt(stack.size - 1)
            // A missing coordinator counts as not transparent here. The else branch then throws
            // for such a node.
            val hasEmergedChildren = node.findCoordinator()?.isTransparent() ?: false

            when {
                hasEmergedChildren -> {
                    // skipped together with its descendants
                }
                SemanticsProperties.disabled in node.config.props || SemanticsProperties.hidden in node.config.props
                    -> {
                    // skipped together with its descendants
                }
                else ->
                    (node.findCoordinator()
                        ?: Preconditions.throwIllegalState("Expected semantics node to have a coordinator.")).run {
                        // Rounds each edge separately, so bounds of 10.4..10.45 collapse to 10..10
                        // and are skipped, while 10.4..10.6 become 10..11 and are kept.
                        val bounds = LayoutBounds.boundsInWindow(this)
                        val windowLeft = Math.round(bounds.left)
                        val windowTop = Math.round(bounds.top)
                        val windowRight = Math.round(bounds.right)
                        val windowBottom = Math.round(bounds.bottom)
                        val geometry = IntRect(windowLeft, windowTop, windowRight, windowBottom)

                        // empty nodes clip all their children, so they are skipped as well
                        if (windowLeft < windowRight && windowTop < windowBottom) {
                            // The scroll range's maxValue is a function that has to be invoked. A
                            // node with a zero maximum is treated as non-scrollable, and only its
                            // children are searched.
                            val clickable = node.config.props.get(SemanticsActions.scrollBy) as Function2<*, *, *>?
                            val clickableState =
                                node.config.props.get(SemanticsProperties.scrollAxisRange) as ScrollAxisRange?

                            if (clickable != null &&
                                clickableState != null &&
                                ((clickableState.maxValue as Function0<*>).invoke() as Number).toFloat() > 0f
                            ) {
                                result.invoke(ScrollableCandidate(node, depth, geometry, this))
                                // Recursing here means the candidate's own children are not also
                                // pushed onto this stack, so no node is reported twice.
                                collectClickableNodes(node, depth + 1, result)
                            } else {
                                node.getChildren(false, false, false).let {
                                    stack.addAll(stack.size, it)
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * Holds the cached result of getDynamiteClassLoader. A null value makes the next call try
     * again.
     */
    @JvmField
    var cachedClassLoader: ClassLoader? = null

    /**
     * Holds the thread whose context class loader is returned. It is set once the lookup has run,
     * and it can be null if lookup failed.
     */
    @JvmField
    var loaderThread: Thread? = null

    // Returns the context class loader of the shared "GmsDynamite" thread, creating the thread when missing.
    @JvmStatic
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        // Skips all work once a non-null loader is cached. If a thread is already known, only the
        // class loader read runs again.
        if (cachedClassLoader == null) {
            var currentThread = loaderThread
            var loader: ClassLoader? = null
            if (currentThread == null) {
                // Searches under the main looper thread's group. When that group is null, no
                // thread is found or created.
                val mainLooper = Looper.getMainLooper()
                val mainLooperThread = mainLooper.thread
                val threadGroup = mainLooperThread.threadGroup
                if (threadGroup != null) {
                    // Locks on the Void class object, so the find-or-create of the group and
                    // thread is serialized with any other code that locks on that same object.
                    synchronized(Void::class.java) {
                        try {
                            val activeGroupCount = threadGroup.activeGroupCount()
                            val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                            // enumerate walks nested groups too, so a "dynamiteLoader" group below
                            // a subgroup is still found.
                            threadGroup.enumerate(groups)
                            var threadGroup2: ThreadGroup? = null
                            for (i2 in 0 until activeGroupCount) {
                                val group = groups[i2]!!
                                if ("dynamiteLoader" == group.name) {
                                    threadGroup2 = group
                                    break
                                }
                            }
                            if (threadGroup2 == null) {
                                threadGroup2 = ThreadGroup(threadGroup, "dynamiteLoader")
                            }
                            val activeCount = threadGroup2.activeCount()
                            val threads = arrayOfNulls<Thread>(activeCount)
                            threadGroup2.enumerate(threads)
                            for (i1 in 0 until activeCount) {
                                val th = threads[i1]!!
                                if ("GmsDynamite" == th.name) {
                                    currentThread = th
                                    break
                                }
                            }
                            // Creates and starts the named thread only when none already exists in
                            // the group, so repeated calls reuse one thread.
                            if (currentThread == null) {
                                try {
                                    val created = DynamiteLoaderThread(threadGroup2, "GmsDynamite")
                                    currentThread = created
                                    // The thread starts with a null context class loader, so the
                                    // read below returns null until something sets one on that
                                    // thread.
                                    created.contextClassLoader = null
                                    created.start()
                                } catch (e: SecurityException) {
                                    Log.w(
                                        "DynamiteLoaderV2CL",
                                        "Failed to enumerate thread/threadgroup " + e.message
                                    )
                                }
                            }
                        } catch (e: SecurityException) {
                            // A SecurityException during enumeration leaves no thread, and
                            // loaderThread is then stored as null.
                            currentThread = null
                            Log.w(
                                "DynamiteLoaderV2CL",
                                "Failed to enumerate thread/threadgroup " + e.message
                            )
                        }
                    }
                }
                loaderThread = currentThread
            }
            val thread = currentThread
            if (thread != null) {
                // Reads under the thread's monitor. At this point loaderThread equals thread,
                // because both came from the same lookup.
                synchronized(thread) {
                    try {
                        loader = loaderThread!!.contextClassLoader
                    } catch (e2: SecurityException) {
                        Log.w(
                            "DynamiteLoaderV2CL",
                            "Failed to get thread context classloader " + e2.message
                        )
                    }
                }
            }
            cachedClassLoader = loader
        }

        return cachedClassLoader
    }

    /**
     * Puts v1's raw float bits in the upper 32 bits and v2's in the lower 32. The mask is needed
     * because toLong sign-extends: -0.0f has its sign bit set, and without the mask the extended
     * ones would overwrite v1's half.
     */
    @JvmStatic
    fun packFloats(
        v1: Float,
        v2: Float
    ): Long =
        (v1.toRawBits().toLong() shl 32) or
                (v2.toRawBits().toLong() and 4294967295L)

    /**
     * Builds the message for an index already known to be bad, checking the negative index first.
     * A non-negative index with a negative size throws IllegalArgumentException instead of
     * returning a message.
     */
    @JvmStatic
    fun describeBadIndex(
        index: Int,
        size: Int,
        desc: String
    ): String =
        when {
            index < 0 -> MessageFormatter.format("%s (%s) must not be negative", desc, index)
            size < 0 -> throw IllegalArgumentException("negative size: $size")
            else -> MessageFormatter.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

    @JvmStatic
    fun checkIndex(
        index: Int,
        size: Int
    ): Unit =
        when {
            // Accepts 0 <= index < size. For example, index 5 with size 5 throws with "index (5)
            // must be less than size (5)". With a negative size, every non-negative index lands in
            // the IllegalArgumentException branch.
            index < 0 || index >= size -> throw IndexOutOfBoundsException(
                when {
                    index < 0 -> MessageFormatter.format("%s (%s) must not be negative", "index", index)
                    size < 0 -> throw IllegalArgumentException("negative size: $size")
                    else -> MessageFormatter.format("%s (%s) must be less than size (%s)", "index", index, size)
                }
            )
            else -> { }
        }

    /**
     * Like checkIndex, but index == size is allowed, so index 5 with size 5 passes.
     */
    @JvmStatic
    fun checkPositionIndex(
        index: Int,
        size: Int
    ): Unit =
        when {
            index < 0 || index > size -> throw IndexOutOfBoundsException(
                describeBadIndex(
                    index,
                    size,
                    "index"
                )
            )
            else -> { }
        }

    /**
     * Accepts 0 <= start <= end <= size. The message reports the start index first, then the end
     * index, and only then the ordering. For example, start 4, end 2, size 10 gives "end index (2)
     * must not be less than start index (4)".
     */
    @JvmStatic
    fun checkPositionIndexes(
        start: Int,
        end: Int,
        size: Int
    ): Unit =
        when {
            start < 0 || end < start || end > size -> throw IndexOutOfBoundsException(
                when {
                    start < 0 || start > size -> describeBadIndex(start, size, "start index")
                    end < 0 || end > size -> describeBadIndex(end, size, "end index")
                    else -> MessageFormatter.format(
                        "end index (%s) must not be less than start index (%s)",
                        end,
                        start
                    )
                }
            )
            else -> { }
        }

    /**
     * The lower bound is checked first, so if min > max, a value below min returns min. For
     * example, (5, 10, 3) gives 10.
     */
    @JvmStatic
    fun clampInt(
        value: Int,
        min: Int,
        max: Int
    ): Int =
        when {
            value < min -> min
            value > max -> max
            else -> value
        }

    /**
     * Uses the haversine formula on a sphere with radius 6371009, so the result is in metres. For
     * example, two equator points 1 degree of longitude apart give about 0.017453 rad times
     * 6371009, which is about 111195 m.
     */
    @JvmStatic
    fun haversineDistance(
        first: LatLng,
        second: LatLng
    ): Double {
        val firstLat = Math.toRadians(first.latitude)
        val firstLong = Math.toRadians(first.longitude)
        val secondLat = Math.toRadians(second.latitude)
        val longDelta = firstLong - Math.toRadians(second.longitude)
        val sinLat = Math.sin((firstLat - secondLat) * 0.5)
        val sinLong = Math.sin(longDelta * 0.5)
        // d holds cos(lat1)·sin²(Δlon/2). The sum under the square root is the haversine of the
        // central angle.
        val d = Math.cos(firstLat) * (sinLong * sinLong)
        return Math.asin(Math.sqrt(Math.cos(secondLat) * d + sinLat * sinLat)) * 2.0 * 6371009.0
    }

    /**
     * Turns a distance into an angular distance with the same radius, then applies the
     * great-circle destination formula. For example, from (0, 0) going 111195 m on bearing 90,
     * sinLat2 is 0, and atan2(0.017452, 0.99985) is about 0.017453 rad, which gives (0, about 1).
     */
    @JvmStatic
    fun computeDestination(
        origin: LatLng,
        distance: Double,
        bearing: Double
    ): LatLng {
        val dist = distance / 6371009
        val brng = Math.toRadians(bearing)
        val lat1 = Math.toRadians(origin.latitude)
        val lon1 = Math.toRadians(origin.longitude)
        val cosDist = Math.cos(dist)
        val sinDist = Math.sin(dist)
        val sinLat1 = Math.sin(lat1)
        val cosLat1 = Math.cos(lat1)
        val sinLat2 = (cosDist * sinLat1) + (sinDist * cosLat1 * Math.cos(brng))
        val y = sinDist * cosLat1 * Math.sin(brng)
        val x = cosDist - sinLat1 * sinLat2

        return LatLng(
            Math.toDegrees(Math.asin(sinLat2)),
            Math.toDegrees(lon1 + Math.atan2(y, x))
        )
    }

    // Encoded polyline format: zig-zag value written in 5-bit chunks offset by 63.
    @JvmStatic
    fun encodePolylineValue(
        value: Long,
        out: StringBuilder
    ) {
        // The left shift moves the sign into bit 0, and inv() turns negative values into odd
        // non-negative ones. For example, -1 becomes -2 and then 1, and 17 becomes 34.
        var currentValue = (value shl 1).run {
            if (value < 0) inv()
            else this
        }
        while (currentValue >= (1L shl 5)) {
            // Emits the low 5 bits with bit 5 set as a "more follows" flag. For 34, that is (2 |
            // 32) + 63 = 97, which is 'a'.
            out.appendCodePoint(((((1L shl 5) - 1L) and currentValue) or (1L shl 5)).plus(63L).toInt())
            currentValue = currentValue shr 5
        }

        // The last chunk has no continuation bit. For 34, the remaining 1 gives 64, which is '@',
        // so 17 encodes as "a@".
        out.appendCodePoint((currentValue + 63L).toInt())
    }

    @JvmStatic
    fun Int.valuesEqual(other: Int): Boolean =
        this == other

    /**
     * Binary search over the digits extracted from each id, so elements must already be in
     * ascending numeric order. Ids with no digits, or with too many to fit in a Long, count as -1.
     */
    @JvmStatic
    fun findClosestIndex(
        toFind: String,
        elements: List<DataItem>
    ): Int {
        val regex = Regex("[^0-9]")
        val numbers =
            elements.map { element ->
                regex.replace(element.id, "").toLongOrNull() ?: -1L
            }

        // A target with no digits, or one too large for a Long, returns index 0 immediately.
        val target = toFind.filter { it.isDigit() }.toLongOrNull() ?: return 0

        var low = 0
        var high = numbers.size - 1
        // For example, ids "a10", "a20", "a30" with target "25": mid 1 moves low to 2, mid 2 moves
        // high to 1, and the loop ends. The result is 1, the entry 20. An empty list leaves high
        // at -1, which gives 0.
        while (low <= high) {
            val mid = (low + high) / 2
            val element = numbers[mid]
            if (element == target) {
                return mid
            }
            if (element < target) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }

        // without an exact match: the last entry below the target, or the first one
        return if (high < 0) 0 else high
    }

    /**
     * A recycled bitmap throws, and the message includes its size and config.
     */
    @JvmStatic
    fun getBitmapSize(bitmap: Bitmap): Int =
        when {
            bitmap.isRecycled -> throw IllegalStateException(
                "Cannot obtain size for recycled bitmap: $bitmap [${bitmap.width} x ${bitmap.height}] + ${bitmap.config}"
            )
            else -> try {
                bitmap.allocationByteCount
            } catch (e: Exception) {
                // Falls back to bytes per pixel when allocationByteCount throws. For example, 100
                // × 50 in RGB_565 gives 10000 bytes. Configs not listed count as 4 bytes.
                bitmap.run {
                    width * height *
                            when {
                                config == Bitmap.Config.ALPHA_8 -> 1
                                (config == Bitmap.Config.RGB_565 ||
                                        config == Bitmap.Config.ARGB_4444) -> 2
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                                        config == Bitmap.Config.RGBA_F16) -> 8
                                else -> 4
                            }
                }
            }
        }

    /**
     * The url extra is stored even when null, under the "WebViewSellPropertyActivity.Url" key.
     */
    @JvmStatic
    fun createWebViewIntent(
        context: Context,
        url: String?
    ): Intent =
        Intent(
            context,
            WebViewSellPropertyActivity::class.java
        ).putExtra(
            "WebViewSellPropertyActivity.Url",
            url
        )

    /**
     * Reads a flattened list for one index from keys of the form data_count_N, data_id_N_i and
     * data_name_N_i. For example, index 2 with count 1 reads data_id_2_0 and data_name_2_0.
     */
    @JvmStatic
    fun parseDataItems(
        parameters: LinkedHashMap<String, Any?>,
        index: Int
    ): Array<DataItem> {
        val dataCountKey = "data_count_$index"
        val dataIdKey = "data_id_${index}_"
        val dataNameKey = "data_name_${index}_"

        // A missing or non-numeric count becomes the string "null" or similar, fails to parse, and
        // gives an empty array. A missing id or name becomes the literal text "null".
        val count = parameters[dataCountKey].toString().toIntOrNull() ?: 0

        return Array(count) { itemIndex ->
            DataItem(
                parameters[dataIdKey + itemIndex].toString(),
                parameters[dataNameKey + itemIndex].toString()
            )
        }.filterNotNull().toTypedArray()
    }

    /**
     * A null date gives 0. Integer division truncates toward zero, so -1500 ms gives -1, not -2.
     */
    @JvmStatic
    fun Date?.toUnixSeconds(): Long =
        (this?.time ?: 0L) / 1000

    /**
     * Concatenates with no separator, so any slash has to come from the configured base or path.
     */
    @JvmStatic
    fun buildEndpointUrl(): String =
        getWebViewBaseUrl() + DomainModule.config().publishedPath

    @JvmStatic
    fun buildTrackingUrl(): String =
        getWebViewBaseUrl() + DomainModule.config().trackingPrefix

    /**
     * Debug builds can override the base URL through the "webview_base_url" preference, and fall
     * back to mobileBaseUrl when it is unset. Other builds always use mobileBaseUrl.
     */
    @JvmStatic
    fun getWebViewBaseUrl(): String =
        DomainModule.config().let { config ->
            DomainModule.application().let { app ->
                AppSettings(config, app).run {
                    if (BuildInfo.isDebugBuild(app)) {
                        preferences().getString(
                            "webview_base_url",
                            config.mobileBaseUrl
                        ) ?: config.mobileBaseUrl
                    } else
                        config.mobileBaseUrl
                }
            }
        }

    @JvmStatic
    fun buildRequestUrl(): String =
        getWebViewBaseUrl() + DomainModule.config().publishPath

    /**
     * The SDK check comes first, so HARDWARE is only compared on API 26 and above. On older
     * versions the result is always false.
     */
    @JvmStatic
    fun isHardwareConfig(config: Bitmap.Config?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                config == Bitmap.Config.HARDWARE

    @JvmStatic
    fun logHintMismatch(
        clazz: Class<*>,
        hint: Any?,
        instanceOfHint: ILogger
    ) {
        // A null hint is logged as "Hint". canonicalName is null for anonymous and local classes.
        instanceOfHint.log(
            SentryLevel.DEBUG,
            "%s is not %s",
            (if (hint != null) hint.javaClass.canonicalName else "Hint"),
            clazz.canonicalName
        )
    }

    /**
     * Each call builds a new scope from the IO dispatcher plus a newly created supervisor job, and
     * passes the nullable handler straight through.
     */
    @JvmStatic
    fun createNamedScope(
        name: String,
        dispatcherProvider: CorruptionHandler?
    ): DataStoreDelegate =
        DataStoreDelegate(
            name,
            dispatcherProvider,
            DefaultMigrations.instance,
            ScopeFactory.create(DispatcherPool.io + JobFactory.newSupervisorJob())
        )

    /**
     * Builds a new ContentSync and a new tracker on each call, and passes the given observer only
     * to the ContentSync.
     */
    @JvmStatic
    fun createRemoteConfig(
        context: Context,
        gson: Gson,
        rs: ContentObserver?,
        config: LocalConfig
    ): RemoteConfig =
        RemoteConfig(
            createContentSync(
                context,
                rs
            ),
            SourceAdapter(createTracker(context)),
            ContextLoader(
                context,
                1
            ),
            gson,
            PreferenceModule.providePreferenceStore(context),
            ConnectivityModule.provideMonitor(context),
            config
        )
}
