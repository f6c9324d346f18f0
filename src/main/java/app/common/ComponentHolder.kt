/*
 * Keeps two untyped slots, primary and secondary, and kind records which constructor filled them.
 * Each method casts the slots to the types its role needs, so it only works on a holder built for
 * that role. The roles include: looking up transport backends from service metadata, forwarding
 * location requests, geocoding and address search, a bitmap memory cache with trimming, relaying
 * operation states into live data and a future, deciding traces sampling, and registering and
 * evaluating functions. Some slots are filled on first use and then reused. These are the backend
 * map in findBackend and the lazy preferences and input method manager.
 */
package app.common

import api.ApiClient
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.DeadObjectException
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.utils.futures.SettableFuture
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.D_2
import com.google.android.gms.internal.measurement.I1_2
import com.google.android.gms.internal.measurement.N_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.location.LocationRequest
import io.sentry.TransactionContext
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.mapdraw.domain.model.Address
import it.mivenia.android.mobileservices.maps.model.LatLng
import app.location.search.LocalityItem
import app.location.search.NewSearch
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.InvocationTargetException
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds two values whose meaning depends on [kind]; each constructor sets up a different role.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
class ComponentHolder(val kind: Int) : Cj.h_2<Any?>, G2.y_2, e3.g_2, O4.n_2, jh.b_2, w5.i_2 {

    /**
     * Set by the constructors and read through casts in every role method; for the Context role of
     * kind 19 it holds the Context that findBackend reads metadata through.
     */
    var primary: Any? = null
    /**
     * Starts as null for kind 19, where findBackend replaces it with the backend map on the first
     * call; the other constructors fill it once.
     */
    var secondary: Any? = null

    /** The maps' sync calls, for a holder built as the source of the maps' geo sync. */
    val mapApi: api.geo.MapsApi
        get() = primary as api.geo.MapsApi

    /** The nation whose maps (or cities) the geo sync asks for. */
    val offeringId: String
        get() = secondary as String

    /**
     * Maps a backend name to a factory class name, creates the class through its no-argument
     * constructor, and returns null if the name is unknown or creating the class fails.
     */
    fun findBackend(s: String): CctBackendFactory? {
        // The metadata is read only on the first call; later calls reuse the stored map, even when
        // it is empty.
        if (secondary == null) {
            val context = primary as Context
            var bundle: Bundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                // For example, the entry "backend:x.Factory" with the value "cct, alt" maps both
                // "cct" and "alt" to "x.Factory". When one name appears under two keys, the key
                // seen last in the bundle's iteration order wins.
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        for (name in value.split(",")) {
                            // Trimming drops spaces and control characters, so "a, ,b" yields only
                            // "a" and "b".
                            val trimmed = name.trim { it <= ' ' }
                            if (trimmed.isNotEmpty()) {
                                // The key after the "backend:" prefix is the factory class name
                                found[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            secondary = backends
        }
        // A name missing from the map returns null here, before any reflection.
        val className = (secondary as Map<*, *>)[s] as String? ?: return null
        try {
            // asSubclass rejects a class that does not extend CctBackendFactory before any
            // instance is made.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    @Throws(DeadObjectException::class)
    override fun accept(client: Any, completionSource: Any) {
        // Forwards the location request from secondary to the client's D call, together with
        // primary and the completion source that receives the result.
        val source = completionSource as w5.k_2<Any?>
        (client as g5.j_2).D(primary as Bj.e_2, secondary as LocationRequest, source)
    }

    /**
     * Turns a successful lookup at the given point into the app's Address through toAddress; an
     * error keeps its exception.
     */
    suspend fun reverseGeocode(here: LatLng): DomainResult {
        return when (val result = (primary as x3.b_2).x(here)) {
            is SuccessResult -> SuccessResult(toAddress(result.data as android.location.Address))
            is ErrorResult -> ErrorResult(result.exception)
        }
    }

    override fun c(a: e3.a_2): Boolean {
        val cache = secondary as e3.e_2
        // Reports whether the cache in secondary removed an entry for this key.
        return cache.e(a) != null
    }

    /**
     * Fetches the key through v() first; if that fails, the search is skipped and the key's error
     * is returned.
     */
    suspend fun searchAddresses(input: String, here: LatLng): DomainResult {
        val result: DomainResult = when (val keyResult = (primary as x3.b_2).v()) {
            is SuccessResult -> {
                when (val found = (primary as x3.b_2).y(input, here, keyResult.data)) {
                    is SuccessResult -> SuccessResult((found.data as List<*>).map { toAddress(it as android.location.Address) })
                    is ErrorResult -> ErrorResult(found.exception)
                }
            }
            is ErrorResult -> ErrorResult(keyResult.exception)
        }
        // Errors from either step are logged under the repository tag before they are returned.
        if (result is ErrorResult) {
            th.b_2.h("AddressRepositoryImpl", result.exception)
        }
        return result
    }

    /**
     * The address role (kind 8): the addresses named [query], those around the map's default
     * centre first, as rows of the location search; for a street or street-number [type] only
     * the addresses that have one.
     */
    suspend fun fetchSuggestions(query: String, type: Location.Type): List<LocalityItem> {
        val source = primary as x3.b_2
        // A failed key fetch leaves the key null, and the search still runs with it.
        val key = (source.v() as? SuccessResult)?.data
        // Any failed search yields an empty list instead of an error.
        val found = source.y(query, defaultCenter(), key) as? SuccessResult ?: return emptyList()
        return (found.data as List<*>).map { it as android.location.Address }.filter { it.fits(type) }.map(::toSuggestion)
    }

    /** The address role (kind 8): the address at the map's default centre, as the row of the location search. */
    suspend fun fetchNearbySuggestions(type: Location.Type): List<LocalityItem> {
        // The single reverse-geocoded address becomes at most one row; a failure or a filtered-out
        // address gives an empty list.
        val found = (primary as x3.b_2).x(defaultCenter()) as? SuccessResult ?: return emptyList()
        return listOf(found.data as android.location.Address).filter { it.fits(type) }.map(::toSuggestion)
    }

    /**
     * Reads the first two values of the configured default centre as latitude and longitude.
     */
    private fun defaultCenter(): LatLng =
        LatLng(ServiceLocator.getConfig().defaultCenter[0], ServiceLocator.getConfig().defaultCenter[1])

    /**
     * Only null counts as missing here, so an empty street number still passes the STREET_NUMBER
     * filter.
     */
    private fun android.location.Address.fits(type: Location.Type): Boolean = when (type) {
        Location.Type.STREET_NUMBER -> subThoroughfare != null
        Location.Type.STREET -> thoroughfare != null
        else -> true
    }

    /**
     * The row keeps the place id produced by toAddress, which may be null.
     */
    private fun toSuggestion(address: android.location.Address): LocalityItem {
        val found = toAddress(address)
        return NewSearch(found.name, LatLng(found.latitude, found.longitude), R.drawable.ic_location_search_result, found.id)
    }

    /**
     * The manager is created on the first call and reused after that.
     */
    fun inputMethodManager(): InputMethodManager = (secondary as Lazy<InputMethodManager>).value

    /**
     * The preferences are loaded on the first call and reused after that.
     */
    fun sharedPreferences(): SharedPreferences = (secondary as Lazy<SharedPreferences>).value

    /**
     * Every state reaches primary first. Only SUCCESS and FAILURE states are also forwarded to the
     * future.
     */
    fun markState(state: l6.b_2) {
        (primary as MutableLiveData<Any?>).postValue(state)
        // Other states leave the future unset, so it completes only on the first SUCCESS or
        // FAILURE.
        val future = secondary as SettableFuture<Any?>
        if (state is androidx.work.Operation.State.SUCCESS) {
            future.set(state)
        } else if (state is androidx.work.Operation.State.FAILURE) {
            future.setException(state.throwable)
        }
    }

    /**
     * For example, a cache holding 101 units is passed 50, because integer division rounds down.
     * Values below 10 and from 20 to 39 change nothing.
     */
    override fun h(i: Int) {
        // 40 and above: clear everything; 10 until 20: halve the cache
        if (i >= 40) {
            r()
        } else if (i in 10..19) {
            val cache = secondary as e3.e_2
            // The size is read under the cache's lock object.
            val size = synchronized(cache.c) { cache.d }
            cache.h(size / 2)
        }
    }

    /**
     * Decides in this order: an explicit decision on the transaction, then the sampler callback,
     * then the parent's decision, then the configured rate. The first that yields a value wins.
     */
    fun decideTracesSampling(re: td.a_2): io.sentry.TracesSamplingDecision {
        val transactionContext = re.b as TransactionContext
        val decision = transactionContext.samplingDecision
        if (decision != null) {
            return decision
        }
        val options = primary as SentryOptions
        options.profilesSampler
        val profilesSampleRate: Double? = options.profilesSampleRate
        // Whether profiles are sampled is drawn once and carried into every decision made by the
        // sampler or by the rate.
        val profilesSampled: Boolean = profilesSampleRate != null && shouldSample(profilesSampleRate)
        if (options.tracesSampler != null) {
            var samplerRate: Double?
            try {
                val tracesSampler = options.tracesSampler as io.sentry.android.core.internal.gestures.d_2
                // When y() is true the sampler rate is 1.0, which always samples; otherwise the
                // remote flag supplies the rate.
                samplerRate = if ((tracesSampler.b as fb.a_2).y()) {
                    1.0
                } else {
                    ((tracesSampler.c as app.data.AppFlagsProvider).remoteConfig as it.mivenia.android.flags.FlagsProvider).getSentryPerformanceSampleRate(null)
                }
            } catch (e: Throwable) {
                options.logger.log(SentryLevel.ERROR, "Error in the 'TracesSamplerCallback' callback.", e)
                // A failing sampler is logged and treated as having no rate, so the parent
                // decision or the static rate decides.
                samplerRate = null
            }
            if (samplerRate != null) {
                return io.sentry.TracesSamplingDecision(shouldSample(samplerRate), samplerRate, profilesSampled, profilesSampleRate)
            }
        }
        val parentDecision = transactionContext.parentSamplingDecision
        if (parentDecision != null) {
            return parentDecision
        }
        var tracesSampleRate: Double? = options.tracesSampleRate
        val enableTracing: Boolean? = options.enableTracing
        // A missing traces rate becomes 1.0 when tracing is enabled; otherwise it stays null.
        val tracingRate: Double? = if (true == enableTracing) 1.0 else null
        if (tracesSampleRate == null) {
            tracesSampleRate = tracingRate
        }
        // Lower the rate by the backpressure downsample factor
        val pow = Math.pow(2.0, options.backpressureMonitor.downsampleFactor.toDouble())
        // For example, a rate of 0.5 with a downsample factor of 2 is divided by 4, giving 0.125.
        val downsampledRate: Double? = if (tracesSampleRate == null) null else tracesSampleRate / pow
        if (downsampledRate != null) {
            return io.sentry.TracesSamplingDecision(shouldSample(downsampledRate), downsampledRate, profilesSampled, profilesSampleRate)
        }
        // With no rate at all, the transaction and its profile are not sampled.
        return io.sentry.TracesSamplingDecision(false, null, false, null)
    }

    /**
     * Samples when the draw from [0, 1) does not exceed the rate. With a rate of 0.25, a draw of
     * 0.1 samples and a draw of 0.6 does not. A rate of 1.0 always samples.
     */
    fun shouldSample(rate: Double): Boolean = !(rate < (secondary as SecureRandom).nextDouble())

    /**
     * N_2.g runs on the state first. A q_2 node is dispatched by its name to the function
     * registered under that name, or to secondary when none is. Other nodes are returned
     * unchanged.
     */
    fun evaluate(state: Y6.t_2, node: n_2): n_2 {
        N_2.g(state)
        if (node is q_2) {
            val args = node.b
            val functions = primary as HashMap<String, s_2>
            val name = node.a
            return (if (functions.containsKey(name)) functions[name] as s_2 else secondary as s_2)
                .b(name, state, args)
        }
        return node
    }

    /**
     * Posts the failure to the executor of secondary, tagged 1 where completion uses 0, with
     * primary as the target.
     */
    override fun m(requestId: Cj.e_2<Any?>, executionException: Throwable) {
        (secondary as Cj.o_2).a.execute(Cj.n_2(this, primary as Cj.h_2<Any?>, executionException, 1))
    }

    override fun n(requestId: Cj.e_2<Any?>, completedRequest: Cj.Q_2<Any?>) {
        (secondary as Cj.o_2).a.execute(Cj.n_2(this, primary as Cj.h_2<Any?>, completedRequest, 0))
    }

    /**
     * A bitmap whose allocated bytes fit within the cache's limit is stored. A larger one is
     * evicted from the cache and handed to primary with its size.
     */
    override fun o(a: e3.a_2, bitmap: Bitmap, map: Map<*, *>) {
        val l = bitmap.allocationByteCount
        val cache = secondary as e3.e_2
        // The limit is read under the cache's lock object.
        val maxSize = synchronized(cache.c) { cache.a }
        if (l <= maxSize) {
            (secondary as e3.e_2).d(a, e3.d_2(bitmap, map, l))
        } else {
            (secondary as e3.e_2).e(a)
            (primary as A.h_2).l(a, bitmap, map, l)
        }
    }

    /**
     * Returns a new holder of the stored bitmap and its map, or null on a miss.
     */
    override fun p(a: e3.a_2): e3.b_2? {
        val value = (secondary as e3.e_2).c(a) as e3.d_2?
        return if (value != null) e3.b_2(value.a, value.b) else null
    }

    /**
     * Registers the function under the text of each of its entries; a name registered again is
     * replaced by the later function.
     */
    fun register(function: s_2) {
        for (entry in function.a as ArrayList<D_2>) {
            val string = entry.toString()
            (primary as HashMap<String, s_2>)[string] = function
        }
    }

    /**
     * Passes -1 to the cache's trim call, the path taken by h for levels 40 and above.
     */
    override fun r() {
        (secondary as e3.e_2).h(-1)
    }

    override fun then(o: Any?): w5.j_2<Any?> {
        // The Boolean result of the earlier task is passed into the next task that secondary
        // schedules.
        val value = o as Boolean
        return (secondary as y6.k_2).e.w(Lc.d_2(13, this, value))
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 1 has its own text: its two slots printed as lower and upper bounds.
            1 -> "Bounds{lower=" + (primary as p1.f_2) + " upper=" + (secondary as p1.f_2) + "}"
            else -> super.toString()
        }
    }

    /**
     * Stores the values exactly as given; kind 9's constructor delegates here.
     */
    constructor(kind: Int, first: Any?, second: Any?) : this(kind) {
        primary = first
        secondary = second
    }

    // Same as the three-value constructor, but the values arrive in reverse order
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) : this(kind) {
        secondary = second
        primary = first
    }

    /**
     * fetchSuggestions and fetchNearbySuggestions read only primary; the flags provider is stored
     * in secondary but not read by any shown method.
     */
    constructor(dataSource: x3.b_2, appFlagsProvider: app.data.AppFlagsProvider) : this(8) {
        primary = dataSource
        secondary = appFlagsProvider
    }

    /**
     * The flags of a run of the app (kind 9), as the app-rating check reads them: [delegate], the
     * app's compact flags over its rater, and [flagsProvider], the flags provider of the application.
     */
    constructor(delegate: app.delegating.DelegatingAdapter, flagsProvider: app.map.search2.DelegatingHelper) : this(9, delegate, flagsProvider)

    constructor(context: Context, kind: Int) : this(kind) {
        // Kind 19 leaves secondary null so that findBackend builds the backend map on the first
        // call. Every other kind gets lazy shared preferences.
        when (kind) {
            19 -> {
                secondary = null
                primary = context
            }
            else -> {
                primary = context
                secondary = lazy { PreferenceManager.getDefaultSharedPreferences(primary as Context) }
            }
        }
    }

    constructor(activity: FragmentActivity, view: RecyclerView) : this(18) {
        // Both counters start at zero before the listeners, which receive this holder, are
        // attached.
        primary = AtomicInteger(0)
        secondary = AtomicInteger(0)
        // The adjust bits of softInputMode must equal ADJUST_RESIZE. State flags combined with it
        // are allowed.
        if ((activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
            // The check runs before any listener is added, so a rejected activity leaves the view
            // unchanged. For example, ADJUST_PAN fails here.
            throw IllegalArgumentException("Activity window SoftInputMethod must be ADJUST_RESIZE!")
        }
        view.addOnScrollListener(Bh.ListScrollTracker(this, 3))
        view.addOnLayoutChangeListener(sh.a_2(view, this))
    }

    constructor(options: SentryOptions) : this(13) {
        a.a_2.s(options, "options are required")
        // Serves as the random source for every shouldSample draw.
        val random = SecureRandom()
        primary = options
        secondary = random
    }

    constructor() : this(3) {
        primary = MutableLiveData<Any?>()
        secondary = SettableFuture.create<Any?>()
        // Both slots must exist before this call, because markState casts both.
        markState(G2.y_2.a0)
    }

    constructor(maxSize: Int, weakCache: A.h_2) : this(10) {
        primary = weakCache
        // The cache receives this holder, and primary takes the bitmaps that are too large for the
        // cache.
        secondary = e3.e_2(maxSize, this)
    }

    constructor(view: View) : this(0) {
        primary = view
        // Created without locking on the first inputMethodManager call.
        secondary = lazy(LazyThreadSafetyMode.NONE) {
            (primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    constructor(source: I1_2) : this(20) {
        // Kinds 20 and 15 hold their source in primary and the IO dispatcher in secondary.
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        primary = source
        secondary = ioDispatcher
    }

    constructor(source: ApiClient) : this(15) {
        val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        primary = source
        secondary = ioDispatcher
    }

    companion object {
        @JvmStatic
        fun toAddress(address: android.location.Address): Address {
            val name: String
            if (!address.thoroughfare.isNullOrEmpty()) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(address.thoroughfare)
                if (!address.subThoroughfare.isNullOrEmpty()) {
                    stringBuilder.append(", ${address.subThoroughfare}")
                }
                if (!address.featureName.isNullOrEmpty() &&
                    address.featureName != address.thoroughfare &&
                    address.featureName != address.subThoroughfare
                ) {
                    stringBuilder.append("/${address.featureName}")
                }
                if (!address.locality.isNullOrEmpty()) {
                    stringBuilder.append(", ${address.locality}")
                }
                name = stringBuilder.toString()
            } else if (!address.locality.isNullOrEmpty()) {
                name = address.locality!!
            } else {
                val firstLine = address.getAddressLine(0)
                val secondLine = address.getAddressLine(1)
                // Joins the first two address lines with a space; when the first is missing, only
                // the second is used.
                name = when {
                    firstLine == null -> secondLine!!
                    secondLine != null -> "$firstLine $secondLine"
                    else -> firstLine
                }
            }
            val addresses = Address(name)
            addresses.latitude = address.latitude
            addresses.longitude = address.longitude
            // The id stays null when the address has no extras or no place id among them.
            addresses.id = address.extras?.getString("geocoder.place_id")
            return addresses
        }
    }
}
