/*
 * Gives one class several unrelated roles through two untyped slots, `first` and `second`: each
 * constructor fills them for one role, and the methods for that role cast them back to the types
 * they expect. The roles include an install-referrer callback, a Room SQL query and a serializer
 * cache. Others are a token-refresh action, request forwarding through a dispatcher, stack-trace
 * trimming and coroutine wrappers that map local-store and API calls to `Outcome`. The rest are a
 * Volley-style retrying HTTP loop, launch-activity theming, Firebase rollout state and a Sentry
 * package set. Only the methods matching the constructor that was used will work; the others fail
 * at their casts. The companion lazily creates one shared instance and reads stored config values.
 */
package io.sentry

import action.SubscribeAction
import android.app.ProgressDialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.BaseBundle
import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.View
import androidx.cardview.widget.CardView
import app.auth.api.AuthApi
import auth.AppBundle
import booking.VisitInfo
import cache.CacheEntry
import cache.EventMap
import cache.ParametrizedEntry
import cache.SerializerCache
import cache.SerializerKey
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.android.volley.AuthFailureError
import com.android.volley.ClientError
import com.android.volley.Header
import com.android.volley.NetworkError
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.HttpResponse
import com.google.android.gms.internal.measurement.I1_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import condition.DefaultCondition
import config.ConfigData
import config.ConfigFile
import crash.StackTraceTrimmer
import coroutines.CoroutineDispatchers as DispatcherProvider
import emitter.Dispatcher
import emitter.RequestTask
import emitter.ResultEmitter
import grid.SpanConfig
import retrofit2.Response
import com.android.installreferrer.api.InstallReferrerClient
import io.sentry.internal.debugmeta.c_2
import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId
import io.sentry.protocol.SentryPackage
import it.mivenia.android.LaunchActivity
import it.mivenia.android.domain.Outcome
import it.mivenia.android.model.entity.User
import it.mivenia.android.profile.data.RefreshTokenError
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import listener.PreDrawListener
import app.logging.AppLogger
import mappers.ProfileMapper
import maps.MapRepository
import net.ResponseUtils
import network.ClientInfo
import app.common.util.NetworkUtils
import org.json.JSONException
import outcome.OutcomeUtils
import ui.theme.ThemeColors
import app.auth.model.AuthResponse
import it.mivenia.android.domain.AdItem
import profilemodel.LoginResult
import androidx.sqlite.db.SimpleSQLiteQuery
import app.auth.model.RefreshTokenRequest
import reactive.LongTaskScheduler
import reactive.ResultSink
import result.ResultSubscriber
import app.tracking.TrackingDelegate
import rollout.Rollout
import rollout.RolloutBuilder
import rollout.RolloutsState
import service.MapService
import app.environment.AppConfig
import splash.RouteCallback
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import sync.MutableColorState
import store.LocalStore
import app.referrer.InstallReferrerStore
import support.StackStrategy
import app.login.UserManager
import util.Preconditions
import versions.VersionSource
import visit.ApiProvider

/**
 * Every interface method reads `first` and `second` under a different assumed type, so an instance
 * must only be handed to code that uses the interface matching its constructor.
 */
open class RemoteConfigReader : StackTraceTrimmer, InstallReferrerStateListener, LongTaskScheduler,
    SerializerCache, SubscribeAction, SupportSQLiteQuery {
    /**
     * First slot; its type depends on the constructor (context, query, factory, header, activity,
     * trimmers and so on).
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot; paired with `first` by the same constructor, and reassigned later only by
     * `setCondition`.
     */
    @JvmField
    var second: Any? = null

    /**
     * Leaves both slots null until something assigns them.
     */
    constructor() {

    }

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    /**
     * The factory builds serializers on a cache miss in `get`, and the new `EventMap` holds the
     * per-class cache entries that `get` reads.
     */
    constructor(factory: Function2<KClass<Any>, ArrayList<KType>, KSerializer<Any>>?) {
        this.first = factory
        this.second = EventMap()
    }

    /**
     * Creates a dialog that cannot be cancelled by the user and sets its message from the
     * context's resources; the dialog is kept in `second`.
     */
    constructor(context: Context) {
        this.first = context
        val dialog = ProgressDialog(context, 2132018074)
        this.second = dialog
        dialog.setCancelable(false)
        dialog.setMessage(context.resources.getString(2131951871))
    }

    /**
     * Backs the `SupportSQLiteQuery` role: `sql` returns `first`, and `bindTo` and `argCount` read
     * the arguments from `second`.
     */
    constructor(query: String, bindArgs: Array<Any?>?) {
        this.first = query
        this.second = bindArgs
    }

    /**
     * Both arguments are checked with `requireNonNull` before either is stored, so a null header
     * fails before the items are looked at.
     */
    constructor(header: SentryEnvelopeHeader, items: Collection<*>) {
        Preconditions.requireNonNull(header, "SentryEnvelopeHeader is required.")
        this.first = header
        Preconditions.requireNonNull(items, "SentryEnvelope items are required.")
        this.second = items
    }

    /**
     * A query without bind arguments. bindTo then passes null to SimpleSQLiteQuery.
     */
    constructor(query: String) : this(query, null)

    /**
     * The code picks the slot contents: 5 gives a `SparseIntArray` with `SpanConfig.DEFAULT`, 21
     * gives two `Rect`s, and any other value, such as the 0 used by `getInstance`, gives two
     * copy-on-write sets.
     */
    constructor(i: Int) {
        when (i) {
            5 -> {
                val defaults = SpanConfig.DEFAULT
                this.first = SparseIntArray()
                this.second = defaults
            }
            21 -> {
                this.first = Rect()
                this.second = Rect()
            }
            else -> {
                this.first = CopyOnWriteArraySet<Any>()
                this.second = CopyOnWriteArraySet<Any>()
            }
        }
    }

    /**
     * Wraps a single item in a one-element list alongside a header built from the event id and SDK
     * version, with no third header argument.
     */
    constructor(eventId: SentryId, sdkVersion: SdkVersion, item: SentryEnvelopeItem) {
        this.first = SentryEnvelopeHeader(eventId, sdkVersion, null)
        val items = ArrayList<SentryEnvelopeItem>(1)
        items.add(item)
        this.second = items
    }

    /**
     * Starts with `DefaultCondition` in `second`; `setCondition` later replaces it with a route
     * callback.
     */
    constructor(activity: LaunchActivity) {
        this.first = activity
        this.second = DefaultCondition
    }

    /**
     * A response code of 0 is the install-referrer OK result; only then is the referrer read.
     * Every path still ends by disconnecting the client. The inner catch covers storing and
     * delivering the values, the outer one covers fetching them, and both only log.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val releaseReporter: TrackingDelegate = (this.first as TrackingDelegate)
        if (responseCode == 0) {
            try {
                val details: ReferrerDetails =
                    (releaseReporter.holder as InstallReferrerClient).installReferrer
                try {
                    val store = releaseReporter.helper as InstallReferrerStore
                    store.storeInstallBeginSeconds(details.installBeginTimestampSeconds)
                    store.storeReferrerClickSeconds(details.referrerClickTimestampSeconds)
                    store.storeReferrer(details.installReferrer)
                    (this.second as ResultSubscriber<Any>).onResult(releaseReporter.buildInstallReferrer())
                } catch (e: Exception) {
                    AppLogger.d("GoogleInstallReferrer", e)
                }
            } catch (e: Exception) {
                AppLogger.d("GoogleInstallReferrer", e)
            } finally {
                releaseReporter.disconnectReferrerClient()
            }
        } else {
            releaseReporter.disconnectReferrerClient()
        }
    }

    /**
     * Passes the stored argument array to `SimpleSQLiteQuery.bind`, which binds the arguments in
     * order; a null array binds nothing.
     */
    override fun bindTo(program: SupportSQLiteProgram) {
        SimpleSQLiteQuery.bind(program, this.second as Array<Any?>?)
    }

    /**
     * Runs the refresh call synchronously with the stored access and refresh tokens and turns the
     * reply into an `Outcome`. A reply that succeeds with a body becomes Success. Any other reply
     * becomes a `RefreshTokenError`, flagged true only for 401 or 403, so a 500 gives false.
     * Exceptions thrown by the call become Error directly.
     */
    override fun call(t: Any?) {
        val resultSink: ResultSink<Any> = (t as ResultSink<Any>)
        val trackingDelegate: TrackingDelegate = (this.first as TrackingDelegate)
        val authApi: AuthApi = ((trackingDelegate.target as I1_2).b as AuthApi)
        val appBundle: AppBundle = (this.second as AppBundle)

        val resultOutcome: Any = try {
            val apiResult: Response<*> =
                authApi.refreshToken(RefreshTokenRequest(appBundle.accessToken, appBundle.refreshToken)).execute()
            val data2 = apiResult.body()
            if (apiResult.isSuccessful && data2 != null) {
                val headers = NetworkUtils.parseBody(apiResult)
                val result = LoginResult(data2 as AuthResponse, headers)
                Outcome.Success(result)
            } else {
                val code: Int = apiResult.code()
                val unauthorized = code == 401
                val forbidden = code == 403
                val refreshError = RefreshTokenError(unauthorized || forbidden)
                Outcome.Error(refreshError)
            }
        } catch (e2: Exception) {
            Outcome.Error(e2)
        }

        // Update the stored user and agent
        if (resultOutcome is Outcome.Success<*>) {
            // The user is stored before the result is emitted below, so anything reacting to
            // `onSuccess` sees the updated user.
            val adItem = resultOutcome.data as LoginResult
            val user: User = ProfileMapper.toUser(adItem)
            val userManager = trackingDelegate.helper as UserManager
            userManager.updateCurrentUser(user)
            val agentAd = adItem.response
            // The agent is saved only when the response reports itself valid; the `!!` relies on a
            // valid response carrying an agent.
            if (agentAd.isValid()) {
                val agent = ProfileMapper.toAgent(agentAd.agent!!)
                userManager.saveAgent(agent)
            }
        }
        // Exactly one of Success or Error reaches the sink, after the persistence step above has
        // finished.
        if (resultOutcome is Outcome.Success<*>) {
            val data5 = resultOutcome.data
            (resultSink as ResultEmitter).onSuccess(data5)
        }

        if (resultOutcome is Outcome.Error) {
            val error3 = resultOutcome.exception
            (resultSink as ResultEmitter).onError(error3)
        }
    }

    /**
     * Looks up a serializer per class and type-argument list. The per-class map sits behind a
     * `SoftReference`, so the garbage collector may drop it. The map is recreated with
     * double-checked locking on the cache entry; the re-read inside `synchronized` stops two
     * threads from each installing their own map.
     */
    override fun get(kc: KClass<*>, list: ArrayList<KType>): Result<KSerializer<*>?> {
        val cache = (this.second as EventMap).get(kc.java) as CacheEntry

        // Serializers are cached per class and per list of type arguments.
        var map = cache.ref.get()
        if (map == null) {
            synchronized(cache) {
                map = cache.ref.get()
                if (map == null) {
                    val created = ParametrizedEntry()
                    map = created
                    cache.ref = SoftReference(created)
                }
            }
        }
        val entry = map as ParametrizedEntry

        // The key is the whole list, one `SerializerKey` per type argument, so `List<Int>` and
        // `List<String>` get separate entries.
        val keys = list.map { SerializerKey(it) }
        val serializers = entry.serializers
        var theValue = serializers[keys]

        if (theValue == null) {
            // The factory is called inside `runCatching`, so a failure is cached as
            // `Result.failure` and is not retried on later calls.
            val factory = this.first as Function2<KClass<*>, ArrayList<KType>, KSerializer<*>?>
            val result = runCatching {
                factory.invoke(kc, list)
            }
            // If another thread stored a result first, `putIfAbsent` returns it and that result
            // wins, so all callers share one value per key.
            theValue = serializers.putIfAbsent(keys, result) ?: result
        }
        return theValue as Result<KSerializer<*>?>
    }

    /**
     * Forwards the demand straight upstream when already on the dispatcher's thread or when the
     * dispatcher is not running. Otherwise it posts a `RequestTask` so the upstream request runs
     * on that thread.
     */
    override fun request(n: Long) {
        val b = this.second as Dispatcher
        if (b.thread === Thread.currentThread() || !b.running) {
            (this.first as LongTaskScheduler).request(n)
        } else {
            b.queue.post(RequestTask(this, n))
        }
    }

    /**
     * Traces of up to 1024 elements are returned untouched. A trace of 1500 elements goes through
     * the first trimmer in `first`. If the result still has more than 1024 elements, the
     * `StackStrategy` in `second` trims it as a fallback.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val length: Int = elements.size
        if (length <= 1024) {
            return elements
        }
        val trimmers = this.first as Array<StackTraceTrimmer>
        var trimmedStackTrace: Array<StackTraceElement> = elements
        // Only the first strategy is tried before the fallback.
        for (i in 0 until 1) {
            val stackTraceTrimmer = trimmers[i]
            if (trimmedStackTrace.size <= 1024) {
                break
            }
            trimmedStackTrace = stackTraceTrimmer.trim(elements)
        }

        if (trimmedStackTrace.size > 1024) {
            val tw: StackStrategy = (this.second as StackStrategy)
            trimmedStackTrace = tw.trim(trimmedStackTrace)
        }
        return trimmedStackTrace
    }

    override val sql: String
        get() = (this.first) as String

    /**
     * Zero when the query was built without bind arguments.
     */
    override val argCount: Int
        get() = (this.second as Array<*>?)?.size ?: 0

    /**
     * Losing the referrer service connection only disconnects the client; no result is delivered.
     */
    override fun onInstallReferrerServiceDisconnected() {
        (first as TrackingDelegate).disconnectReferrerClient()
    }

    /**
     * Runs the delete on the IO dispatcher and wraps the deleted-row count in Success.
     * `CancellationException` is rethrown so coroutine cancellation propagates instead of becoming
     * an Error.
     */
    suspend fun removeOlderThan(count: Long): Any {
        return try {
            val context = (this.second as DispatcherProvider).io
            val result: Int = withContext(context) {
                (this@RemoteConfigReader.first as LocalStore).deleteOlderThan(count)
            }
            Outcome.Success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Outcome.Error(e)
        }
    }

    /**
     * Passes API errors through with the same exception. A success whose dates collection is empty
     * becomes an Error carrying `IllegalStateException`. Any other `Outcome` subtype ends in
     * `NoWhenBranchMatchedException`.
     */
    suspend fun fetchVisitInfo(id: String): Any {
        val apiProvider = (this.first as ApiProvider)
        val call0 = apiProvider.fetch(id)
        if (call0 is Outcome.Success<*>) {
            return try {
                val visitInfo = call0.data as VisitInfo
                val dates = visitInfo.dates as Collection<*>
                if (dates.isEmpty()) {
                    throw IllegalStateException("Visit booking info dates empty")
                }
                Outcome.Success<VisitInfo>(visitInfo)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Error(e)
            }
        }
        if (call0 is Outcome.Error) {
            return Outcome.Error(call0.exception)
        }
        throw NoWhenBranchMatchedException()
    }

    /**
     * Returns the current value held in the mutable colour state in `second`.
     */
    fun currentColors(): ThemeColors {
        val mcs = this.second as MutableColorState
        return mcs.value as ThemeColors
    }

    /**
     * Same pattern as `removeOlderThan`: the insert runs on the IO dispatcher, its result must be
     * a `List`, and cancellation is rethrown.
     */
    suspend fun saveAll(list: ArrayList<Any?>): Any {
        return try {
            val context = (this.second as DispatcherProvider).io
            val result = withContext(context) {
                (this@RemoteConfigReader.first as LocalStore).insertAll(list)
            }
            Outcome.Success(result as List<*>)
        } catch (e: CancellationException) {
            throw e
        } catch (e4: Throwable) {
            Outcome.Error(e4)
        }
    }

    /**
     * First reads the stored map version. If `getOrNull` yields null, or the service returns null,
     * the result is an Error with a `NullPointerException`. Otherwise the service's own `Outcome`
     * is returned unchanged.
     */
    suspend fun fetchMapData(netDataDtoId: String): Outcome<*> {
        val repository = this.second as MapRepository
        val versionOutcome = (repository.source as VersionSource).getVersion()
        val version = OutcomeUtils.getOrNull(versionOutcome as Outcome<*>) as String?
        if (version != null) {
            val holder = this.first as I1_2
            val locale = (holder.b as AppConfig).locale
            val platform = ClientInfo.get()
            val service = holder.c as MapService
            val result = service.fetchMap(locale, version, netDataDtoId, platform) as Outcome<*>?
            if (result != null) {
                return result
            }
        }
        return Outcome.Error(NullPointerException("MapRepository version is null"))
    }

    /**
     * Loops until a 2xx or 304 response is returned or an error is thrown. Each pass sends
     * conditional headers from the cache entry. Failures are classified into a retry marker and
     * error, then handed to the retry policy, which either allows another pass or throws.
     */
    fun performRequest(request: Request<*>): NetworkResponse {
        val requestStart = SystemClock.elapsedRealtime()
        while (true) {
            Collections.emptyList<Header>()
            var httpResponse: HttpResponse? = null
            var responseContents: ByteArray? = null
            val retryInfo: c_2 = try {
                // Gather headers.
                val additionalRequestHeaders: Map<String, String>
                val cacheEntry = request.cacheEntry
                if (cacheEntry == null) {
                    additionalRequestHeaders = Collections.emptyMap()
                } else {
                    val headerMap = HashMap<String, String>()
                    // The cached ETag makes the server able to answer 304 instead of resending the
                    // body.
                    if (cacheEntry.etag != null) {
                        headerMap["If-None-Match"] = cacheEntry.etag as String
                    }
                    // A positive last-modified time is formatted as an HTTP date in GMT with
                    // English day and month names; a value of 0 omits the header.
                    if (cacheEntry.lastModified > 0) {
                        val dateFormat: DateFormat =
                            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'",
                                Locale.US)
                        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
                        val refTime = Date(cacheEntry.lastModified)
                        headerMap["If-Modified-Since"] = dateFormat.format(refTime)
                    }
                    additionalRequestHeaders = headerMap
                }
                // `first` performs the actual HTTP exchange with the extra cache headers.
                val response = (this.first as StackStrategy).perform(request, additionalRequestHeaders)
                httpResponse = response
                val e2navigationDrawerState = response.statusCode
                val e2navigationDrawerDestination =
                    Collections.unmodifiableList(response.headers)
                // Handle cache validation.
                if (e2navigationDrawerState == 304) {
                    // A 304 returns at once, built from the request's cache entry and the elapsed
                    // time, without reading a body.
                    return ResponseUtils.buildNotModifiedResponse(
                        request,
                        SystemClock.elapsedRealtime() - requestStart,
                        e2navigationDrawerDestination)
                }

                // Some responses such as 204s do not have content.  We must check.
                val stream: InputStream? = response.content
                // A missing body becomes an empty array; otherwise the body is read into buffers
                // from the pool in `second`.
                val contents: ByteArray =
                    if (stream != null) ResponseUtils.readStreamToBytes(stream,
                        response.contentLength,
                        (this.second as ByteArrayPool)) else ByteArray(0)
                responseContents = contents

                // if the request is slow, log it.
                val responseElapsedTime = SystemClock.elapsedRealtime() - requestStart
                // Logs every response in debug builds, and otherwise only those taking more than
                // 3000 ms.
                if (VolleyLog.DEBUG || responseElapsedTime > 3000) {
                    val count: Any = contents.size
                    VolleyLog.v(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], " + "[rc=%d], [retryCount=%s]",
                        request,
                        responseElapsedTime,
                        count,
                        e2navigationDrawerState,
                        request.retryPolicy.currentRetryCount)
                }
                // A status outside 200–299 jumps to the `IOException` handler below with
                // `httpResponse` already set. For example, a 404 ends up thrown as `ClientError`.
                if (e2navigationDrawerState < 200 || e2navigationDrawerState > 299) {
                    throw IOException()
                }
                return NetworkResponse(
                    e2navigationDrawerState, contents, false,
                    SystemClock.elapsedRealtime() - requestStart, e2navigationDrawerDestination)
            } catch (ex: SocketTimeoutException) {
                // Socket timeouts are always passed to the retry policy under the marker "socket".
                c_2("socket", TimeoutError())
            } catch (ex: MalformedURLException) {
                // A malformed URL cannot succeed on retry, so it is thrown at once.
                throw RuntimeException("Bad URL " + request.url, ex)
            } catch (ex: IOException) {
                // A non-null `httpResponse` means the server answered. A null `responseContents`
                // then means the failure came while reading the body, which is retried as a
                // network error.
                val response = httpResponse
                if (response != null) {
                    val e2navigationDrawerState = response.statusCode
                    VolleyLog.e("Unexpected response code %d for %s", e2navigationDrawerState,
                        request.url)
                    val contents = responseContents
                    if (contents != null) {
                        val e2navigationDrawerDestination =
                            Collections.unmodifiableList(response.headers)
                        val networkResponse = NetworkResponse(e2navigationDrawerState,
                            contents,
                            false,
                            SystemClock.elapsedRealtime() - requestStart,
                            e2navigationDrawerDestination)
                        // 401 and 403 are retried as auth failures. Other 4xx codes throw. 5xx
                        // codes are retried only if the request allows it, and any other status is
                        // thrown as `ServerError`.
                        if (e2navigationDrawerState == 401 || e2navigationDrawerState == 403) {
                            c_2("auth", AuthFailureError(networkResponse))
                        } else if (e2navigationDrawerState in 400..499) {
                            // Don't retry other client errors.
                            throw ClientError(networkResponse)
                        } else if (e2navigationDrawerState in 500..599 &&
                            request.shouldRetryServerErrors()) {
                            c_2("server", ServerError(networkResponse))
                        } else {
                            throw ServerError(networkResponse)
                        }
                    } else {
                        c_2("network", NetworkError())
                    }
                } else {
                    // No response at all: a connection error, thrown unless the request allows
                    // retrying connection errors.
                    if (!request.shouldRetryConnectionErrors()) {
                        throw NoConnectionError(ex)
                    }
                    c_2("connection", NoConnectionError())
                }
            }
            // The marker name, such as "socket" or "auth", prefixes the request markers below.
            val ai = retryInfo.a as String
            val retryPolicy: RetryPolicy = request.retryPolicy
            // Read before `retry`, so the markers show the timeout of the attempt that just
            // failed.
            val oldTimeout: Int = request.timeoutMs
            try {
                // The policy throws when it allows no further attempts; that error is marked as a
                // give-up and rethrown.
                retryPolicy.retry(retryInfo.b as VolleyError)
            } catch (timeoutError: VolleyError) {
                request.addMarker(
                    String.format("%s-timeout-giveup [timeout=%s]", ai, oldTimeout.toString()))
                throw timeoutError
            }
            request.addMarker(String.format("%s-retry [timeout=%s]", ai, oldTimeout.toString()))
        }
    }

    /**
     * Resolves several attributes of the launch activity's theme into one shared `TypedValue`,
     * then lets `applyPostTheme` switch the theme.
     */
    fun applyTheme() {
        val outValue = TypedValue()
        val theme = (first as LaunchActivity).theme
        theme.resolveAttribute(2130970249, outValue, true)
        if (theme.resolveAttribute(2130970247, outValue, true)) {
            theme.getDrawable(outValue.resourceId)
        }
        theme.resolveAttribute(2130969921, outValue, true)
        applyPostTheme(theme, outValue)
    }

    /**
     * Stores the callback in place of `DefaultCondition`, then registers a pre-draw listener on
     * the content view, passing this reader and the view.
     */
    fun setCondition(condition: RouteCallback) {
        this.second = condition
        val view =
            (this.first as LaunchActivity).findViewById<View>(android.R.id.content)
        view.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this, view, 0))
    }

    /**
     * Switches the activity theme only when the attribute resolves and gives a non-zero resource
     * id.
     */
    fun applyPostTheme(theme: Resources.Theme, outValue: TypedValue) {
        if (theme.resolveAttribute(2130969775, outValue, true)) {
            val resourceId = outValue.resourceId
            if (resourceId != 0) {
                (first as LaunchActivity).setTheme(resourceId)
            }
        }
    }

    /**
     * Builds one rollout assignment per rollout entry, sharing the config timestamp. Any
     * `JSONException`, such as a missing `rolloutId` or `variantId`, is wrapped in
     * `FirebaseRemoteConfigClientException`.
     */
    @Throws(FirebaseRemoteConfigClientException::class)
    fun buildRolloutsState(configData: ConfigData): RolloutsState {
        val rolloutsMetdata = configData.rollouts
        val timeStamp: Long = configData.timestamp
        val rolloutAssignments: MutableSet<Rollout> = HashSet()
        try {
            for (i in 0 until rolloutsMetdata.length()) {
                val currentRollout = rolloutsMetdata.getJSONObject(i)
                val rolloutId = currentRollout.getString("rolloutId")
                val affectedKeys = currentRollout.getJSONArray("affectedParameterKeys")

                if (affectedKeys.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig", String.format(
                            "Rollout has multiple affected parameter keys."
                                    + "Only the first key will be included in RolloutsState. "
                                    + "rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId, affectedKeys
                        )
                    )
                }
                // Only the first affected key is used; `["a","b"]` gives "a", and an empty array
                // gives the empty key.
                val parameterKey = affectedKeys.optString(0, /*fallback=*/"")
                var parameterValue =
                    readStoredValue(
                        this.first as ConfigFile,
                        parameterKey
                    )
                // The value is looked up in the file in `first`, then in the file in `second`, and
                // becomes "" if neither has it.
                if (parameterValue == null) {
                    parameterValue = readStoredValue(
                        this.second as ConfigFile,
                        parameterKey
                    )
                    if (parameterValue == null) {
                        parameterValue = ""
                    }
                }
                val rolloutAssignmentBuilder = RolloutBuilder()
                    .setRolloutId(rolloutId)
                    .setVariantId(currentRollout.getString("variantId"))
                    .setParameterKey(parameterKey)
                    .setParameterValue(parameterValue)
                    .setTimeStamp(timeStamp)
                val rolloutAssignment = rolloutAssignmentBuilder.build()
                rolloutAssignments.add(rolloutAssignment)
            }
        } catch (ex: JSONException) {
            throw FirebaseRemoteConfigClientException(
                "Exception parsing rollouts metadata to create RolloutsState.",
                ex
            )
        }
        return RolloutsState(rolloutAssignments)
    }

    /**
     * Adds to the copy-on-write set in `second`, which exists only for the `Int` constructor's
     * default branch, as used by `getInstance`.
     */
    fun addPackage(name: String, version: String) {
        val sentryPackage = SentryPackage(name, version)
        (this.second as CopyOnWriteArraySet<SentryPackage>).add(sentryPackage)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: RemoteConfigReader? = null

        /**
         * Double-checked locking on the class object creates at most one instance, built with 0 so
         * both slots hold copy-on-write sets.
         */
        @JvmStatic
        fun getInstance(): RemoteConfigReader? {
            if (instance == null) {
                synchronized(
                    RemoteConfigReader::class.java) {
                    if (instance == null) {
                        instance =
                            RemoteConfigReader(
                                0)
                    }
                }
            }
            return instance
        }

        /**
         * Reads a key from the config file's cached task result when that task has succeeded;
         * otherwise it waits on `file.get()`. Interruption, execution failure or timeout is logged
         * and gives null. Null data gives null, as does a key missing from the values, because
         * `getString` throws `JSONException`.
         */
        @JvmStatic
        fun readStoredValue(file: ConfigFile, key: String): String? {
            var data: ConfigData? = null
            var cached = false
            // The lock on the file keeps the null and success checks and the `getResult` read
            // consistent with each other.
            synchronized(file) {
                val task = file.cachedTask
                if (task != null && task.isSuccessful()) {
                    data = file.cachedTask!!.getResult() as ConfigData?
                    cached = true
                }
            }
            if (!cached) {
                data = try {
                    ConfigFile.await(file.get(), TimeUnit.SECONDS) as ConfigData?
                } catch (e: InterruptedException) {
                    Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
                    return null
                } catch (e: ExecutionException) {
                    Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
                    return null
                } catch (e: TimeoutException) {
                    Log.d("FirebaseRemoteConfig", "Reading from storage file failed.", e)
                    return null
                }
            }
            val stored = data ?: return null
            return try {
                stored.values.getString(key)
            } catch (e: JSONException) {
                null
            }
        }
    }

}
