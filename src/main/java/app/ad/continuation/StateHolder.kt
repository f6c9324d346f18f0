/*
 * Holds one of many unrelated behaviours in a single class: the constructor sets a fixed `kind`
 * number and puts up to three untyped values in `primary`, `secondary` and `tertiary`. Each method
 * casts those fields to the types that one constructor stored, so a method works only on a holder
 * built by the matching constructor; on any other kind the cast fails. The kinds cover several
 * areas: a Room table of maps, image request options, a rate limiter keyed by data category, an
 * emoji matcher, form name/value encoding, map camera framing, anonymous ad sync rows, protobuf
 * encoding, a view stack and a header pager. Some kinds need their methods called in order:
 * `bindViews` before `setUpStrip` and `showPage` (kind 13), and `push` before `pop` (kind 1).
 */
package app.ad.continuation

import androidx.room.RoomSQLiteQuery
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import accounts.AccountSource
import ads.AdsCallable
import ads.AdsRepository
import android.app.Activity
import android.content.ClipDescription
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.CancellationSignal
import android.text.Editable
import android.text.Selection
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import androidx.viewpager2.widget.ViewPager2
import backgrounds.BackgroundPagerAdapter
import callbacks.CameraCallback
import app.map2.CameraUpdates
import app.map2.LatLngBoundsArea as MapBounds
import app.carousel.CarouselContract
import coil.request.NullRequestDataException
import com.google.firebase.encoders.EncodingException
import consent.FeedbackConsent
import latlng.LatLngConverter
import framing.BoundsFraming
import framing.Framing
import framing.PointFraming
import framing.PointsFraming
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.domain.Outcome
import it.mivenia.android.domain.Success
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.AdDetail
import it.mivenia.android.model.entity.User
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.logging.AppLogger
import onboarding.OnboardingInitializer
import page.CarouselPage
import prefs.PreferenceReader
import properties.AdPropertiesLoader
import provider.MapProvider
import settings.FeedbackSettings
import mapping.AdMapper
import support.MapController
import support.PreferenceStore
import sync.AdSyncFunctions
import views.ViewInitializer

// The kind value selects which of the behaviours below the three shared fields back.
class StateHolder : F1.g_2, CarouselContract, ReadWriteProperty<Any?, Any?>, Cloneable, app.platform.RepositoryHolder,
    mapsdata.MapsSource {

    /**
     * Sets only the kind. All three fields stay null until a caller assigns them, as `clone` does
     * for kind 12.
     */
    constructor(idfArray: Int, animatedEntities: Boolean) {
        this.kind = idfArray
    }

    /**
     * Stores the three values in order under whatever kind the caller passes, so the caller must
     * pick a kind whose methods expect these types.
     */
    constructor(primary: Any?, localFilters: Any?, residential: Any?, idfArray: Int) {
        this.kind = idfArray
        this.primary = primary
        this.secondary = localFilters
        this.tertiary = residential
    }

    /**
     * Kind 24, the camera mover. `moveCamera` reads the display metrics for point framings and
     * calls the callback after each move that is not animated.
     */
    constructor(mapProvider: MapProvider, displayMetrics: DisplayMetrics, onCameraMoved: Function1<*, *>) {
        this.kind = 24
        this.primary = mapProvider
        this.secondary = displayMetrics
        this.tertiary = onCameraMoved
    }

    /**
     * Kind 8 gets three empty weak maps. Kind 16 gets a null charset and two empty lists that
     * `add` and `addEncoded` fill in step, names in `secondary` and values in `tertiary`. Every
     * other kind sets only `tertiary`, leaving `primary` and `secondary` null.
     */
    constructor(idfArray: Int) {
        this.kind = idfArray
        when (idfArray) {
            8 -> {
                this.primary = WeakHashMap<Any?, Any?>()
                this.secondary = WeakHashMap<Any?, Any?>()
                this.tertiary = WeakHashMap<Any?, Any?>()
            }
            16 -> {
                this.primary = null
                this.secondary = ArrayList<Any?>()
                this.tertiary = ArrayList<Any?>()
            }
            else -> {
                this.tertiary = io.sentry.hints.i_2(10)
            }
        }
    }

    /**
     * Kind 13, the header strip. The activity is kept for `bindViews`, and the resource ids read
     * here feed `setUpStrip`; `tertiary` stays null until `bindViews` fills it.
     */
    constructor(activity: Activity) {
        this.kind = 13
        this.primary = activity
        // the lazy value itself is not kept here
        lazy(OnboardingInitializer(16))
        val resources = activity.resources
        // The typed array must be recycled once read, so the loop runs inside try and `recycle`
        // sits in finally; the array is released even if a read throws.
        val array = resources.obtainTypedArray(2130903047)
        try {
            val resIds = IntArray(array.length())
            this.secondary = resIds
            val length = array.length()
            for (i in 0 until length) {
                // An entry with no resource behind it is stored as 0.
                resIds[i] = array.getResourceId(i, 0)
            }
        } finally {
            array.recycle()
        }
    }

    /**
     * Kind 15, image request options. `tertiary` holds the `l3.i_2` that `resolveOptions` and
     * `adjustOptions` consult about hardware bitmaps. Below API 26, or when `l3.a_2.a` is set, it
     * is `Bi.c_2(false, false)`. On API 26 and 27 exactly it is `l3.j_2()`, and on later versions
     * it is `Bi.c_2(true, false)`.
     */
    constructor(reducedMotionChecker: coil.ImageLoader, idfArray: l3.k_2) {
        this.kind = 15
        this.primary = reducedMotionChecker
        this.secondary = idfArray
        this.tertiary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (l3.a_2.a) {
                Bi.c_2(false, false)
            } else {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    l3.j_2()
                } else {
                    Bi.c_2(true, false)
                }
            }
        } else {
            Bi.c_2(false, false)
        }
    }

    /**
     * Kind 0, the Maps table. The database is kept for queries, and the insertion and update
     * adapters are built once over that same database.
     */
    constructor(idfArray: GeoDb_Impl) {
        this.kind = 0
        this.primary = idfArray
        this.secondary = MapsInsertionAdapter(idfArray, 0)
        this.tertiary = MapsUpdateAdapter(idfArray, 0)
    }

    /**
     * Kind 19, the rate limiter. `tertiary` maps each data category to the date its limit ends,
     * and `updateLimit` and `isLimited` share it. A concurrent map lets those two be called from
     * different threads without extra locking.
     */
    constructor(idfArray: io.sentry.SentryOptions) {
        this.kind = 19
        this.primary = io.sentry.transport.d_2.a
        this.tertiary = ConcurrentHashMap<Any?, Any?>()
        this.secondary = idfArray
    }

    /**
     * Kind 6. The initializer is lazy with NONE mode: it runs on first access with no locking, so
     * that access must come from one thread.
     */
    constructor(view: View) {
        this.kind = 6
        this.primary = view
        this.secondary = lazy(LazyThreadSafetyMode.NONE, ViewInitializer(this, 13))
        this.tertiary = androidx.core.view.SoftwareKeyboardControllerCompat(view)
    }

    /**
     * Kind 25. Like kinds 9, 21 and 26, it keeps a data source, a user and the IO dispatcher for
     * its work.
     */
    constructor(accountSource: AccountSource, user: User) {
        this.kind = 25
        this.primary = accountSource
        this.secondary = user
        this.tertiary = kotlinx.coroutines.Dispatchers.IO
    }

    /** The mark-as-read use case of a messaging thread: the repository, the user and the update's dispatcher. */
    constructor(repository: messaging.repository.MessagingRepository, userManager: app.login.UserManager) {
        this.kind = 26
        this.primary = repository
        this.secondary = userManager
        this.tertiary = kotlinx.coroutines.Dispatchers.IO
    }

    constructor(repository: AdsRepository, user: User) {
        this.kind = 9
        this.primary = repository
        this.secondary = user
        this.tertiary = kotlinx.coroutines.Dispatchers.IO
    }

    /**
     * Kind 21, used by `loadFeedbackConsent`: the settings decide whether consent is asked at all,
     * and the store holds the saved answer.
     */
    constructor(feedbackSource: FeedbackSettings, settings: PreferenceStore) {
        this.kind = 21
        this.primary = feedbackSource
        this.secondary = settings
        this.tertiary = kotlinx.coroutines.Dispatchers.IO
    }

    /**
     * Kind 20 keeps a context and a location manager, with `tertiary` built before either is
     * stored.
     */
    constructor(context: Context, idfArray: LocationManager) {
        this.kind = 20
        this.tertiary = k.J_2()
        this.primary = context
        this.secondary = idfArray
    }

    /**
     * Kind 5, the emoji matcher. `secondary` must be set before the loop, because `processEmoji`
     * reads its metadata tree. Each int array becomes a String of those code points and is run
     * through `processEmoji` with a limit of one emoji and `replaceAll` true, using a callback
     * built from that string.
     */
    constructor(idfArray: Y6.t_2, rContext: androidx.emoji2.text.EmojiCompat.SpanFactory, rNetworkService: P1.d_2, weights: Set<IntArray>) {
        this.kind = 5
        this.primary = rContext
        this.secondary = idfArray
        this.tertiary = rNetworkService
        if (weights.isNotEmpty()) {
            for (weight in weights) {
                val stringWeight = String(weight, 0, weight.size)
                val character = x3.c_2(stringWeight)
                processEmoji(stringWeight, 0, stringWeight.length, 1, true, character)
            }
        }
    }

    /**
     * Kind 18. `primary` is the atomic cell behind `getValue` and `setValue`, starting at -1.
     * `secondary` must be assigned before `runInBackground`, which reads it to find the strategy's
     * options and executor.
     */
    constructor(idfTemplate: io.sentry.android.replay.capture.f_2, data: io.sentry.android.replay.capture.f_2) {
        this.kind = 18
        this.secondary = idfTemplate
        this.tertiary = data
        this.primary = AtomicReference<Any?>(-1)

        runInBackground(io.sentry.android.replay.capture.a_2(data, 1))
    }

    /**
     * Kind 1, the view stack. The root sits in `primary` and starts out as the current node in
     * `tertiary`; `secondary` is the stack of earlier current nodes.
     */
    constructor(configHolder: C0.J_2) {
        this.kind = 1
        this.primary = configHolder
        this.secondary = ArrayList<Any?>()
        this.tertiary = configHolder
    }

    /**
     * Fixed at construction; it decides how every method below reads the three fields.
     */
    @JvmField
    val kind: Int
    /**
     * Meaning depends on `kind`, for example the database for kind 0, the charset for kind 16 and
     * the atomic cell for kind 18.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Meaning depends on `kind`, for example the stack for kind 1, the names list for kind 16 and
     * the display metrics for kind 24.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Meaning depends on `kind`, for example the current node for kind 1, the limits map for kind
     * 19 and the header pager for kind 13.
     */
    @JvmField
    var tertiary: Any? = null

    /** The repository that the use case works through. */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getService(): T = primary as T

    /** Kind 0: the geo database whose Maps table this reads and writes. */
    val geoDb: GeoDb_Impl
        get() = primary as GeoDb_Impl

    /** Kind 0: inserts the rows of the Maps table. */
    val geoDbDao: MapsInsertionAdapter
        get() = secondary as MapsInsertionAdapter

    /** Kind 0: updates the rows of the Maps table. */
    val mapDao: MapsUpdateAdapter
        get() = tertiary as MapsUpdateAdapter

    /**
     * Does nothing for any kind.
     */
    override fun i() {

    }

    /**
     * Property delegate for kind 18. Reads and writes go through the `AtomicReference`, so a value
     * set on one thread is seen by the others; before any set, the read gives -1.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return (this.primary as AtomicReference<Any?>).get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        (this.primary as AtomicReference<Any?>).set(value)
    }

    /**
     * Kind 1: drops every saved node and makes the root current again, then calls `n0` on the
     * root. After this, `pop` fails until a new `push`.
     */
    fun clear() {
        (this.secondary as ArrayList<Any?>).clear()
        this.tertiary = this.primary as C0.J_2
        (this.primary as C0.J_2).n0()
    }

    /**
     * Returns `tertiary` as a Uri, null when it was never set; `c` and `getDescription` read
     * `primary` and `secondary` the same way.
     */
    override fun f(): Uri? {
        return this.tertiary as Uri?
    }

    override fun c(): Uri? {
        return this.primary as Uri?
    }

    override fun getDescription(): ClipDescription? {
        return this.secondary as ClipDescription?
    }

    /**
     * Kind 18. On the main thread, the action goes to the strategy's executor through `I3.d_2.u`
     * under the task name given. On any other thread it runs inline, so the caller waits until it
     * returns.
     */
    fun runInBackground(action: Function0<*>) {
        val strategy = this.secondary as io.sentry.android.replay.capture.f_2
        val options = strategy.a
        val onMainThread = options.mainThreadChecker.isMainThread
        if (onMainThread) {
            val capture = strategy.k()
            I3.d_2.u(capture, options, "CaptureStrategy.runInBackground", io.sentry.android.replay.capture.c_2(2, action))
        } else {
            action.invoke()
        }
    }

    /**
     * Kind 1: calls `u` on the root's `i` only when `i` is non-null; otherwise nothing happens.
     */
    fun finishChanges() {
        (this.primary as C0.J_2).i?.u()
    }

    /**
     * Kind 15. The config falls back to `ARGB_8888` in two cases. The first is when `pixels.g` is
     * non-empty and `l3.g_2.a` lacks the requested config. The second is when `HARDWARE` is
     * requested on API 26 or later and either `isHardwareAllowed` refuses or `tertiary` rejects
     * `dp`. For example, `HARDWARE` on API 30 for a request with `pixels.l` false becomes
     * `ARGB_8888`.
     */
    fun resolveOptions(pixels: g3.j_2, dp: h3.h_2): g3.n_2 {
        var bitmapConfig = pixels.e
        if (!pixels.g.isEmpty() && !l3.g_2.a.contains(bitmapConfig) ||
                (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && bitmapConfig == Bitmap.Config.HARDWARE) && (!isHardwareAllowed(pixels, bitmapConfig) || !(this.tertiary as l3.i_2).b(dp))) {
            bitmapConfig = Bitmap.Config.ARGB_8888
        }
        // When either size part of `dp` equals `h3.b_2.a`, the scale is forced to `FIT`; otherwise
        // the request's own scale `pixels.x` is kept.
        val size = if (!dp.a.equals(h3.b_2.a) && !dp.b.equals(h3.b_2.a)) pixels.x else coil.size.Scale.FIT
        // Inexact sizing needs `pixels.m` set, `pixels.g` empty and a config other than `ALPHA_8`.
        val allowInexactSize = pixels.m && pixels.g.isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8
        val precision = l3.e_2.a(pixels)

        return g3.n_2(
                pixels.a,
                bitmapConfig,
                null,
                dp,
                size,
                precision,
                allowInexactSize,
                pixels.n,
                null,
                pixels.i,
                pixels.j,
                pixels.y,
                pixels.o,
                pixels.p,
                pixels.q
        )
    }

    /**
     * Kind 15, checked again just before the request runs. A `HARDWARE` config on API 26 or later
     * turns into `ARGB_8888` when `tertiary.c()` is false.
     */
    fun adjustOptions(options: g3.n_2): g3.n_2 {
        var config = options.b
        var memoryCachePolicy = options.o
        val copyOnWrite = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) && !(this.tertiary as l3.i_2).c()
        if (copyOnWrite) config = Bitmap.Config.ARGB_8888
        var changed = copyOnWrite

        // When the memory cache policy allows reads, `a()` runs and `e` is read under the `l3.k_2`
        // lock, so the check and the flag agree. If `e` is false, the memory cache is disabled for
        // this request.
        if (options.o.a) {
            val interceptedCall = this.secondary as l3.k_2
            val memoryAvailable = synchronized(interceptedCall) {
                interceptedCall.a()
                interceptedCall.e
            }
            if (!memoryAvailable) {
                memoryCachePolicy = g3.b_2.DISABLED
                changed = true
            }
        }
        // A new options object is built only when the config or cache policy changed; otherwise
        // the very same instance goes back to the caller.
        if (changed) {
            return g3.n_2(
                    options.a,
                    config,
                    options.c,
                    options.d,
                    options.e,
                    options.f,
                    options.g,
                    options.h,
                    options.i,
                    options.j,
                    options.k,
                    options.l,
                    options.m,
                    options.n,
                    memoryCachePolicy
            )
        }

        return options
    }

    /**
     * Kind 13: only `position` is used to switch the pager page; `bindViews` must have run first.
     */
    override fun showPage(position: Int, page: CarouselPage, primaryKey: String?, secondaryKey: String?) {
        (this.tertiary as ViewPager2).currentItem = position
    }

    override fun d() {
    }

    override fun h(): Any? {
        return null
    }

    // Only kind 12 supports copying.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Only kind 12 can be copied. The copy gets fresh clones in `primary` and `secondary`, and
        // a new list with a clone of each element, so it shares no `c_2` object with this holder.
        when (kind) {
            12 -> {
                val copy = (this.primary as com.google.android.gms.internal.measurement.c_2).clone()
                        as com.google.android.gms.internal.measurement.c_2
                val holder = StateHolder(12, false)
                holder.primary = copy
                holder.secondary = copy.clone() as com.google.android.gms.internal.measurement.c_2
                holder.tertiary = ArrayList<Any?>()
                for (item in this.tertiary as ArrayList<*>) {
                    (holder.tertiary as ArrayList<Any?>).add(
                            (item as com.google.android.gms.internal.measurement.c_2).clone()
                                    as com.google.android.gms.internal.measurement.c_2
                    )
                }
                return holder
            }
            else -> throw CloneNotSupportedException()
        }
    }

    /**
     * Kind 21, and the result is always a `Success`. When feedback is disabled, the answer is
     * (false, false) without reading the store. Otherwise the stored flag is read on the store's
     * dispatcher: a `Success` gives (true, flag), and any other outcome gives (true, false).
     */
    suspend fun loadFeedbackConsent(): Any {
        if ((this.primary as FeedbackSettings).isDisabled()) {
            return Success(FeedbackConsent(false, false))
        }
        val store = this.secondary as PreferenceStore
        // The key is read with a null default; the read's Outcome decides the answer below.
        val result = kotlinx.coroutines.withContext(store.dispatcher, PreferenceReader(store, "send_feedback_consent", null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) as Outcome<*>
        if (result is Success<*>) {
            val booleanValue = result.value as Boolean
            return Success(FeedbackConsent(true, booleanValue))
        }
        return Success(FeedbackConsent(true, false))
    }

    /**
     * Joins trace id and span id with a dash, adding a third part only when the sampled flag is
     * known. Sampled true gives "trace-span-1", false gives "trace-span-0", and null gives
     * "trace-span".
     */
    fun headerValue(): String {
        val traceId = this.primary as io.sentry.protocol.SentryId?
        val spanId = this.secondary as io.sentry.SpanId?
        val sampledFlag = this.tertiary as Boolean?
        return if (sampledFlag != null) {
            val sampled = if (sampledFlag) '1' else '0'
            "$traceId-$spanId-$sampled"
        } else {
            "$traceId-$spanId"
        }
    }

    /**
     * Kind 1: the current node, which is the root until `push` changes it.
     */
    fun current(): Any? {
        return this.tertiary
    }

    /**
     * Kind 16. Encodes the name and the value with the same character set and the charset in
     * `primary`, then appends them at the same index of the two lists. This differs from `add`
     * only in the fifth flag (true here) and the final mask (83).
     */
    fun addEncoded(name: String, value: String) {
        (this.secondary as ArrayList<Any?>).add(
                ij.m.b(name, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, false, this.primary as Charset?, 83)
        )
        (this.tertiary as ArrayList<Any?>).add(
                ij.m.b(value, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", true, false, true, false, this.primary as Charset?, 83)
        )
    }

    /**
     * Kind 16. Same as `addEncoded` but with the fifth flag false and a mask of 91, so the two
     * lists always grow together.
     */
    fun add(name: String, value: String) {
            val encodeSet = " \"':;<=>@[]^`{}|/\\?#&!$(),~"
            (this.secondary as ArrayList<Any?>).add(
                    ij.m.b(name, 0, 0, encodeSet, false, false, true, false, this.primary as Charset?, 91)
            )
            (this.tertiary as ArrayList<Any?>).add(
                    ij.m.b(value, 0, 0, encodeSet, false, false, true, false, this.primary as Charset?, 91)
            )
    }

    /** Kind 16: a form parameter to encode, as [add] does (NetworkUtils.buildHeaders). */
    fun addQueryParam(name: String?, value: String) {
        // The name is cast to a non-null String, so a null name throws before anything is added to
        // either list.
        add(name as String, value)
    }

    /** Kind 16: a form parameter that is already encoded, as [addEncoded] does. */
    fun addEncodedQueryParam(name: String, value: String) {
        addEncoded(name, value)
    }

    /** Kind 16: the encoded names of the form, in the order they were added. */
    val rateLimitUrl: List<*>
        get() = secondary as List<*>

    /** Kind 16: the encoded values of the form, each at its name's place. */
    val sessionManagerCompat: List<*>
        get() = tertiary as List<*>

    /**
     * Kind 19: keeps the later end date per category. With 10:00 stored, 10:05 replaces it, while
     * 09:55 or another 10:00 leaves it unchanged.
     */
    fun updateLimit(category: io.sentry.DataCategory, timestamp: Date) {
        val limits = tertiary as ConcurrentHashMap<io.sentry.DataCategory, Date>
        val prevTimestamp = limits[category]
        if (prevTimestamp == null) {
            limits[category] = timestamp
        } else if (timestamp.after(prevTimestamp)) {
            limits[category] = timestamp
        }
    }

    /**
     * Kind 19. A limit on `All` that has not passed blocks every category, `Unknown` included.
     * Otherwise `Unknown` is never limited, and other categories check their own date.
     */
    fun isLimited(category: io.sentry.DataCategory): Boolean {
        val nowTimestamp = Date(System.currentTimeMillis())
        val limits = tertiary as ConcurrentHashMap<io.sentry.DataCategory, Date>
        val prevTimestamp = limits[io.sentry.DataCategory.All]
        if (prevTimestamp != null) {
            // a limit on all categories that has not passed yet applies
            if (!nowTimestamp.after(prevTimestamp)) {
                // An end date equal to the current time still counts as limited, since only a
                // later "now" passes it. With a limit at 12:00:05, a check at 12:00:00 returns
                // true.
                return true
            }
        }
        if (io.sentry.DataCategory.Unknown == category) {
            return false
        }
        val prevTimestamp2 = limits[category]
        if (prevTimestamp2 != null) {
            if (!nowTimestamp.after(prevTimestamp2)) {
                return true
            }
        }
        return false
    }

    /**
     * Kind 5. Walks the text one code point at a time down the emoji tree, reporting each complete
     * match in [`previousOffset`, `offset`) to the callback. The walk stops at `end`, after
     * `maxEms` reported matches, or when the callback returns false. The callback's `c()` result
     * is returned.
     */
    fun processEmoji(text: CharSequence, start: Int, end: Int, maxEms: Int, replaceAll: Boolean, callback: P1.n_2): Any? {
        val emojiMatcher = P1.p_2((this.secondary as Y6.t_2).c as P1.s_2)
        var offset = start
        var codePoint = Character.codePointAt(text, offset)
        var addEmoji = true
        var emojiCount = 0
        var previousOffset = offset
        // `addEmoji` carries the callback's last answer, so a false from the callback ends the
        // walk.
        while (offset < end && emojiCount < maxEms && addEmoji) {
            val children = emojiMatcher.c.a
            val metadata: P1.s_2? = if (children == null) null else children.get(codePoint) as P1.s_2?
            // 1: reset and restart after the first code point, 2: keep reading, 3: emoji found
            val result: Int
            // With no match in progress, a code point with a child node starts one at depth 1; any
            // other code point resets the matcher.
            if (emojiMatcher.a != 2) {
                if (metadata == null) {
                    emojiMatcher.a()
                    result = 1
                } else {
                    emojiMatcher.a = 2
                    emojiMatcher.c = metadata
                    emojiMatcher.f = 1
                    result = 2
                }
            } else if (metadata != null) {
                emojiMatcher.c = metadata
                emojiMatcher.f++
                result = 2
            } else if (codePoint == 65038) {
                emojiMatcher.a()
                result = 1
            } else if (codePoint != 65039) {
                if (emojiMatcher.c.b != null) {
                    if (emojiMatcher.f == 1) {
                        if (!emojiMatcher.b()) {
                            emojiMatcher.a()
                            result = 1
                        } else {
                            emojiMatcher.d = emojiMatcher.c
                            emojiMatcher.a()
                            result = 3
                        }
                    } else {
                        emojiMatcher.d = emojiMatcher.c
                        emojiMatcher.a()
                        result = 3
                    }
                } else {
                    emojiMatcher.a()
                    result = 1
                }
            } else {
                result = 2
            }
            // The last code point read is recorded for the matcher's own checks.
            emojiMatcher.e = codePoint
            when (result) {
                1 -> {
                    // On a reset, the walk restarts one code point after `previousOffset`. A
                    // two-code-point prefix that fails on its third code point is retried from its
                    // second.
                    offset = Character.charCount(Character.codePointAt(text, previousOffset)) + previousOffset
                    if (offset < end) {
                        codePoint = Character.codePointAt(text, offset)
                    }
                    previousOffset = offset
                }
                2 -> {
                    offset += Character.charCount(codePoint)
                    if (offset < end) {
                        codePoint = Character.codePointAt(text, offset)
                    }
                }
                3 -> {
                    // A match is handed to the callback when `replaceAll` is set or the font lacks
                    // the glyph. Otherwise it stays as plain text and is not counted, but
                    // `previousOffset` still moves past it.
                    if (replaceAll || !hasGlyph(text, previousOffset, offset, emojiMatcher.d.b!!)) {
                        addEmoji = callback.e(text, previousOffset, offset, emojiMatcher.d.b!!)
                        emojiCount++
                    }
                    previousOffset = offset
                }
            }
        }
        // A match still open when the text ends is reported under the same rules, unless the limit
        // or the callback already stopped the walk.
        if (emojiMatcher.a == 2 &&
                emojiMatcher.c.b != null &&
                (emojiMatcher.f > 1 || emojiMatcher.b()) &&
                emojiCount < maxEms &&
                addEmoji &&
                (replaceAll || !hasGlyph(text, previousOffset, offset, emojiMatcher.c.b!!))) {
            callback.e(text, previousOffset, offset, emojiMatcher.c.b!!)
        }
        return callback.c()
    }

    /**
     * Kind 5. The low two bits of `emoji.c` cache the answer: 0 means unknown, 1 means no glyph
     * and 2 means glyph present. Bit 4 is kept when the answer is written. Only the first call per
     * emoji measures; later calls just read the cached bits.
     */
    fun hasGlyph(text: CharSequence, start: Int, end: Int, emoji: P1.v_2): Boolean {
        if ((emoji.c and 3) == 0) {
            val glyphChecker = tertiary as P1.d_2
            val table = emoji.c()
            val fieldOffset = table.a(8)
            if (fieldOffset != 0) {
                // value is read but not used
                (table.d as ByteBuffer).getShort(fieldOffset + table.a)
            }
            // One `StringBuilder` per thread is reused for every check and cleared first, so
            // checks on different threads do not mix text.
            val builderHolder = P1.d_2.b as ThreadLocal<StringBuilder?>
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get()!!
            builder.setLength(0)
            for (index in start until end) {
                builder.append(text[index])
            }
            val paint = glyphChecker.a
            // The range [start, end) of the text is measured with the paint from `tertiary`.
            val glyphFound = p1.g_2.a(paint, builder.toString())
            val flags = emoji.c and 4
            emoji.c = if (glyphFound) flags or 2 else flags or 1
        }
        return (emoji.c and 3) == 2
    }

    /**
     * Kind 1. Throws an `IllegalStateException` when nothing was pushed; otherwise the most
     * recently saved node becomes current again.
     */
    fun pop() {
        val stack = this.secondary as ArrayList<Any?>
        if (stack.isEmpty()) {
            error("empty stack")
        }
        this.tertiary = stack.removeAt(stack.size - 1)
    }

    /**
     * Kind 24. Turns a framing into one camera update, then either animates over 500 ms or moves
     * at once. When the move is immediate, the callback in `tertiary` gets the framing right away;
     * when animated, the framing goes to `CameraCallback` instead. An unknown framing type throws,
     * and a point list with no points moves nothing.
     */
    fun moveCamera(map: MapController, framing: Framing, physics: Boolean) {
        AppLogger.debug("CameraManagerImpl", "Move camera with framing $framing")
        val lat = CameraUpdates.primary

        val cameraUpdate: CameraUpdate? = when (framing) {
            is BoundsFraming -> {
                val location = LatLng(framing.lat1, framing.lng1)
                val location1 = LatLng(framing.lat2, framing.lng2)

                val x = o5.h_2()
                x.b(LatLngConverter.toGoogleLatLng(location))
                x.b(LatLngConverter.toGoogleLatLng(location1))
                val bounds = x.a()
                val adDetailDetailDetailUri = MapBounds(
                        LatLngConverter.fromGoogleLatLng(bounds.southwest),
                        LatLngConverter.fromGoogleLatLng(bounds.northeast)
                )
                // The bounds built here are the ones `newLatLngBounds` uses below with the
                // framing's padding.
                adDetailDetailDetailUri.bounds = bounds

                // A positive zoom centres on the bounds' middle at that zoom instead of fitting
                // both corners.
                if (framing.zoom > 0.0f) {
                    CameraUpdateFactory.newLatLngZoom(LatLngConverter.toGoogleLatLng(LatLngConverter.fromGoogleLatLng(bounds.center)), framing.zoom)
                } else {
                    CameraUpdateFactory.newLatLngBounds(adDetailDetailDetailUri.bounds, framing.padding)
                }
            }

            is PointsFraming -> {
                val latLngs = framing.points
                if (latLngs.isNotEmpty()) {
                    val x = o5.h_2()
                    for (latLng in latLngs) {
                        x.b(LatLngConverter.toGoogleLatLng(latLng as LatLng))
                    }
                    val bounds = x.a()
                    val adDetailDetailDetailUri = MapBounds(
                            LatLngConverter.fromGoogleLatLng(bounds.southwest),
                            LatLngConverter.fromGoogleLatLng(bounds.northeast)
                    )
                    adDetailDetailDetailUri.bounds = bounds

                    val metrics = this.secondary as DisplayMetrics
                    val width = metrics.widthPixels
                    val height = metrics.heightPixels

                    // The bounds are fitted to the full screen with a padding of a tenth of its
                    // width; a 1080-pixel-wide screen gives 108.
                    val minOffset = (width * 0.1).toInt()
                    lat.newLatLngBounds(adDetailDetailDetailUri, width, height, minOffset).target as CameraUpdate
                } else {
                    null
                }
            }

            is PointFraming -> {
                val location = LatLng(framing.latitude, framing.longitude)
                if (framing.zoom > 0.0f) {
                    CameraUpdateFactory.newLatLngZoom(LatLngConverter.toGoogleLatLng(location), framing.zoom)
                } else {
                    // With no positive zoom, the point is centred through `CameraUpdates.primary`
                    // and the current zoom level is kept.
                    lat.newLatLng(location).target as CameraUpdate
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
        if (cameraUpdate != null) {
            try {
                if (physics) {
                    map.animateCamera(cameraUpdate, 500, CameraCallback(19, this, framing))
                } else {
                    map.moveCamera(cameraUpdate)
                    (this.tertiary as Function1<Any?, Any?>).invoke(framing)
                }
            } catch (e: IllegalStateException) {
                AppLogger.error("CameraManagerImpl", "Camera error! Framing: $framing and padding: ${map.padding}", e)
            }
        }
    }

    /**
     * Kind 1: saves the current node on the stack before replacing it, so pushing A onto root R
     * leaves stack [R] with A current, and `pop` restores R.
     */
    fun push(node: Any?) {
        (this.secondary as ArrayList<Any?>).add(this.tertiary)
        this.tertiary = node
    }

    /**
     * Kind 0: selects every row of type "mivenia" that is not disabled; the single bind slot is
     * filled before the query runs through `J3.i_2.r` with a new cancellation signal.
     */
    suspend fun loadEnabledMaps(): Any? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Maps WHERE type = ? AND disabled = 0", 1)
        query.bindString(1, "mivenia")
        val signal = CancellationSignal()
        val callable = MapsQueryCallable(0, this, query)
        return J3.i_2.r(this.primary as GeoDb_Impl, signal, callable)
    }

    /** Kind 0: the enabled map of the app (the first "mivenia" row of the Maps table), or null. */
    override suspend fun loadMaps(): Any? = (loadEnabledMaps() as List<*>).firstOrNull()

    //Prepare Ad Synchronization Operations
    @Throws(Exception::class)
    fun prepareAnonymousAdSync(): ArrayList<Any?> {
        AppLogger.info("AnonymousAdSync", "Beginning Anonymous ads sync")
        val contentValuesList = ArrayList<Any?>() //First Batch Insert, Second 'Delete'

        val me = this.primary as User
        val rep = this.secondary as AdsRepository
        val single = Ij.j_2.unsafeCreate(AdsCallable(1, rep.dataSource, me)).onBackpressureBuffer()
        val adDetailList = x3.c_2.i(
                single.toList().take(1).singleOrDefault(emptyList<Any?>())
        ) as List<*>

        val ncAds = ArrayList<AdDetail>()
        for (item in adDetailList) {
            // Only ads whose identity type is exactly "nc" take part; their id and type pairs feed
            // the property load below.
            if ((item as AdDetail).identity().type == "nc") {
                ncAds.add(item)
            }
        }
        val adPairs = ncAds.map {
            val identity = it.identity()
            Pair(identity.id, identity.type)
        }

        if (adPairs.isNotEmpty()) {
            //Load AdProperties for all Ids
            val allAdFields = AdPropertiesLoader.load(rep, H2.u_2.P(Mh.f_2.c0(adPairs, AdSyncFunctions(11))))

            //Build delete query with ALL nc ids
            val adIds = ArrayList<String>()
            for (detail in ncAds) {
                val adId = detail.adId
                // Ads with a null `adId` are left out of the delete statement.
                if (adId != null) {
                    adIds.add(adId)
                }
            }
            // Each id is quoted and escaped before joining: ids 12 and 34 give '12','34', and o'k
            // gives 'o''k'.
            val anonymousAdsIds = adIds.joinToString(",") { DatabaseUtils.sqlEscapeString(it) }

            if (allAdFields.isNotEmpty()) {
                val rows = ArrayList<ContentValues>(allAdFields.size)
                for (entry in allAdFields.entries) {
                    val key = entry.key as String
                    val value = entry.value as Map<String, Any?>?
                    val writer = this.tertiary as AdMapper
                    val adDetailMap = ContentValues()
                    adDetailMap.put("ad_id", key)
                    adDetailMap.put("has_local_changes", false)
                    adDetailMap.put("user_id", (writer.user as User).getId())
                    // Every inserted row starts with the same fixed values: no local changes,
                    // status 2, zero or empty remote fields, and the current time as its last
                    // view.
                    adDetailMap.put("remote_timestamp", 0)
                    adDetailMap.put("status", 2)
                    adDetailMap.put("remote_published_status", "")
                    adDetailMap.put("pubtypeid", 0)
                    adDetailMap.put("expireddate", 0L)
                    adDetailMap.put("is_remote_disabled", false)
                    adDetailMap.put("lastview_timestamp", Calendar.getInstance().timeInMillis)
                    adDetailMap.put("note_timestamp", 0L)
                    adDetailMap.put("note", "")
                    // The full property map is stored as JSON, and the mapper then copies its main
                    // and extra fields into columns of their own.
                    adDetailMap.put("properties", (writer.gson as com.google.gson.Gson).toJson(value))
                    AdMapper.putMainValues(value, adDetailMap)
                    AdMapper.putExtraValues(value, adDetailMap)
                    val adRooms = value?.get("rooms")
                    // Rooms is 0 when the property is absent, its integer value when the text
                    // parses ("3" gives 3), and 9999 when it does not ("3+" gives 9999).
                    val adRoomsValueOrZero = if (adRooms != null) {
                        adRooms.toString().toIntOrNull() ?: 9999
                    } else {
                        0
                    }
                    adDetailMap.put("rooms", adRoomsValueOrZero)

                    rows.add(adDetailMap)
                }
                contentValuesList.addAll(rows)

                val deleteMap = ContentValues()
                // The special flag marks this entry as a raw delete statement rather than a row to
                // insert.
                deleteMap.put("special", true)
                deleteMap.put("delete_query", "DELETE FROM AdDetail WHERE ad_id IN ($anonymousAdsIds)")
                AppLogger.debug("AnonymousAdSync", "Adding DELETE nc ads operation")
                contentValuesList.add(deleteMap)
            }
        }
        return contentValuesList
    }

    @Throws(IOException::class)
    @Suppress("UNCHECKED_CAST")
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        // A fresh encoder is built on every call, so encoders added to these maps later take
        // effect on the next encode.
        val builder = com.google.firebase.encoders.proto.ProtobufEncoder.Builder()
        // Object encoders come from `primary`, value encoders from `secondary`, and the optional
        // fallback encoder from `tertiary`.
        for ((type, encoder) in this.primary as HashMap<Class<Any>, com.google.firebase.encoders.ObjectEncoder<Any>>) {
            builder.registerEncoder(type, encoder)
        }
        for ((type, encoder) in this.secondary as HashMap<Class<Any>, com.google.firebase.encoders.ValueEncoder<Any>>) {
            builder.registerEncoder(type, encoder)
        }
        (this.tertiary as com.google.firebase.encoders.ObjectEncoder<Any>?)?.let { builder.registerFallbackEncoder(it) }
        // A null value writes nothing. A class with no encoder of its own throws EncodingException.
        if (value != null) {
            builder.build().encode(value, stream)
        }
    }

    /**
     * Kind 13. The pager shows one page per resource id read in the constructor. User swiping is
     * turned off, so pages change only through `showPage`.
     */
    override fun setUpStrip() {
        val headerViewPager = this.tertiary as ViewPager2
        val backgroundDrawableResIds = this.secondary as IntArray
        headerViewPager.adapter = BackgroundPagerAdapter(backgroundDrawableResIds)
        headerViewPager.isUserInputEnabled = false
    }

    /**
     * This must run before setUpStrip, which casts tertiary to ViewPager2.
     */
    override fun bindViews() {
        // Inflates the header layout into the stub, then looks up the pager inside it. `tertiary`
        // stays null if the pager is missing, which makes `setUpStrip` and `showPage` fail.
        val activity = this.primary as Activity
        val stub = activity.findViewById<View>(2131362471) as ViewStub
        stub.layoutResource = 2131558878
        stub.inflate()
        this.tertiary = activity.findViewById<View>(2131362873) as ViewPager2?
    }

    /** The header has no flags of its own: hiding them hides the header. */
    override fun hideFlags() {
        (this.tertiary as ViewPager2).visibility = View.GONE
    }

    companion object {
        /**
         * One holder shared by every caller through the class, with no locking around it.
         */
        @JvmStatic
        var instance: StateHolder? = null

        @JvmStatic
        fun deleteEmojiSpan(content: Editable, event: KeyEvent, forward: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false

            val selectionStart = Selection.getSelectionStart(content)
            val selectionEnd = Selection.getSelectionEnd(content)
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

            val spans = content.getSpans(selectionStart, selectionEnd, androidx.emoji2.text.EmojiSpan::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val prefixStart = content.getSpanStart(span)
                    val prefixEnd = content.getSpanEnd(span)
                    // A span is deleted when a forward delete starts at its start, when a backward
                    // delete starts at its end, or when the cursor sits strictly inside it. With a
                    // span over [4, 6), a backward delete at 6 removes both characters.
                    val containsSelectionAtStart = forward && prefixStart == selectionStart
                    if (containsSelectionAtStart
                            || ((!forward && prefixEnd == selectionStart)
                                    || (selectionStart > prefixStart && selectionStart < prefixEnd))) {
                        content.delete(prefixStart, prefixEnd)
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun errorResult(events: g3.j_2, throwable: Throwable): g3.e_2 {
            val drawable = when {
                throwable is NullRequestDataException -> {
                    l3.e_2.b(events, null, null, events.E.l)
                        ?: l3.e_2.b(events, events.C, events.B, events.E.k)
                }
                else -> {
                    l3.e_2.b(events, events.C, events.B, events.E.k)
                }
            }

            return g3.e_2(drawable, events, throwable)
        }

        @JvmStatic
        fun isHardwareAllowed(request: g3.j_2, config: Bitmap.Config): Boolean {
            if (!(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE)) return true
            if (!request.l) return false

            val target = request.c
            if (target is i3.a_2) {
                val view = target.b
                if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                    return false
                }
            }

            return true
        }
    }
}
