/*
 * Holds an integer kind and three untyped slots, and each constructor fills the slots for one job.
 * The jobs include a login nonce with a PKCE verifier, a network watcher, view model lookup,
 * paging load states, a two-level font cache, per-thread values, zone queries and a cross-fade.
 * Each method casts the slots back to the types its job needs, so it works only on a holder built
 * by the matching constructor, and any other holder makes it throw ClassCastException. The
 * constructors set kind, but no method in this class reads it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.util5

import android.net.NetworkCapabilities
import androidx.room.RoomSQLiteQuery
import androidx.compose.ui.layout.LayoutCoordinates
import app.login.UserProvider
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.startup.EmojiCompatLoader
import com.google.android.gms.internal.measurement.I1_2
import app.environment.AppConfig
import conversation.MessageThread
import dao.DaoEntityAdapter
import dao.DaoStatementAdapter
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import gr.spitogatos.android.SpitogatosApplication
import gr.spitogatos.android.database.GeoDb_Impl
import io.sentry.SpanId
import io.sentry.protocol.SentryId
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.geo.zone.domain.model.Zone
import it.mivenia.android.model.entity.User
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference
import kotlin.random.asKotlinRandom
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import l3.k_2
import messaging.repository.MessagingRepository
import P0.c_2
import Q0.j_2
import remote.RemoteDataSource
import repository.DataRepository
import request.UserRequest
import result.ResultUtils
import metadata.ImageCrossfade
import util.DebugUtils
import androidx.collection.LongSparseArray
import androidx.collection.MutableLongObjectMap
import androidx.collection.MutableObjectList

@Suppress("UNCHECKED_CAST")
class ObjectHolder private constructor() : w5.e_2<Any?>, g3.i_2, f3.e_2 {

    /**
     * Tag chosen by the constructor; the slot meanings below depend on the constructor, not on
     * this value.
     */
    @JvmField
    var kind: Int = 0
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Lets a caller pick the tag and the slot order, as buildRequest needs (first loader, second
     * user, third repository).
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, tag: Int) : this() {
        kind = tag
        first = arg1
        second = arg2
        third = arg3
    }

    /**
     * Kind 9: the preferences are fetched lazily, on the first getPreferences call, so building
     * the holder does no preference read.
     */
    constructor(config: AppConfig, application: SpitogatosApplication) : this() {
        kind = 9
        first = config
        second = application
        third = lazy { PreferenceManager.getDefaultSharedPreferences(application) }
    }

    // Builds one shape animation and one opacity animation per mask
    constructor(masks: List<*>) : this() {
        kind = 19
        third = masks
        // Index i of first (shape animations) and second (opacity animations) belongs to mask i of
        // third.
        first = ArrayList<Any?>(masks.size)
        second = ArrayList<Any?>(masks.size)
        for (i in masks.indices) {
            val shapeAnimations = first as ArrayList<Any?>
            val path = (masks[i] as com.airbnb.lottie.model.content.Mask).maskPath
            shapeAnimations.add(path.createAnimation())
            val opacity = (masks[i] as com.airbnb.lottie.model.content.Mask).opacity
            (second as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Kind 10: store, factory and base extras used by getOrCreateViewModel.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) : this() {
        kind = 10
        first = store
        second = factory
        third = extras
    }

    // Login configuration: permissions (always with "openid"), nonce and PKCE code verifier
    constructor(permissions: Collection<*>?) : this() {
        kind = 11
        val nonce = UUID.randomUUID().toString()
        // The inclusive range 43..128 and the character set below match the length and unreserved
        // characters PKCE allows for a code verifier.
        val codeVerifierLength = (43..128).random()
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        // Only the verifier's characters come from SecureRandom; the length above uses the default
        // random source.
        val secureRandom = SecureRandom().asKotlinRandom()
        val codeVerifier = (0 until codeVerifierLength).map { allowedCharacters.random(secureRandom) }.joinToString("")
        // Construction throws IllegalArgumentException if the nonce is empty or contains a space,
        // or if the verifier fails a_2.C.
        require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && android.support.v4.media.session.a_2.C(codeVerifier))
        // A null collection yields just {"openid"}; duplicates collapse, and the unmodifiable
        // wrapper keeps later callers from changing the permissions.
        val set = if (permissions != null) HashSet<Any?>(permissions) else HashSet<Any?>()
        set.add("openid")
        first = Collections.unmodifiableSet(set)
        second = nonce
        third = codeVerifier
    }

    /**
     * Kind 0: the database plus the two adapters that the zone accessors below expose.
     */
    constructor(database: GeoDb_Impl) : this() {
        kind = 0
        first = database
        second = DaoEntityAdapter(database, 17)
        third = DaoStatementAdapter(database, 8)
    }

    /**
     * Any kind other than 5, 6, 14, 16 or 20 leaves all three slots null.
     */
    constructor(kind: Int) : this() {
        this.kind = kind
        when (kind) {
            5 -> {
                // Kind 5: first and second are the two caches that getOrLoad checks in that order,
                // and third is the lock that guards both.
                first = P0.b_2()
                val cache = c_2()
                cache.a = P0.a_2.a
                cache.b = P0.a_2.b
                cache.c = 0
                second = cache
                third = io.sentry.hints.i_2(10)
            }
            6 -> {
                // Kind 6: first holds the per-thread map that is swapped atomically, second is the
                // writers' lock, and third holds the main thread's value.
                first = AtomicReference(androidx.compose.runtime.internal.emptyThreadMap)
                second = Any()
            }
            14 -> {
                // endOfPaginationReached is false for refresh, prepend and append; the three slots
                // share one instance because the setters replace slots and never mutate the state.
                val state = LoadState.NotLoading(false)
                first = state
                second = state
                third = state
            }
            16 -> {
                // Kind 16 starts with new ids and no baggage.
                first = SentryId(null as UUID?)
                second = SpanId()
                third = null
                this.kind = 16
            }
            20 -> {
                first = LinkedHashSet<Any?>()
                second = LinkedHashMap<Any?, Any?>()
                third = Charsets.UTF_8
            }
        }
    }

    constructor(name: String, dataSource: RemoteDataSource) : this() {
        kind = 1
        first = name
        second = dataSource
        // Kind 1 keeps the IO dispatcher next to the name and data source.
        third = kotlinx.coroutines.Dispatchers.IO
    }

    constructor(connectivityManager: ConnectivityManager, callbacks: k_2) : this() {
        // Kind 13: registration happens during construction, so the callback stays registered
        // until shutdown is called.
        kind = 13
        first = connectivityManager
        second = callbacks
        val networkCallback = N2.NetworkAvailabilityCallback(this, 1)
        third = networkCallback
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback)
    }

    // Copy with a fresh copy of the baggage, if any
    constructor(other: ObjectHolder) : this() {
        kind = 16
        val traceId = other.first as SentryId
        val spanId = other.second as SpanId
        val baggage = other.third as io.sentry.Baggage?
        val baggageCopy = if (baggage != null) {
            io.sentry.Baggage(baggage)
        } else {
            null
        }
        first = traceId
        second = spanId
        third = baggageCopy
    }

    /**
     * Kind 7: third snapshots the state's current value, which isValueUnchanged compares against
     * by identity.
     */
    constructor(state: androidx.compose.runtime.State<*>, linked: ObjectHolder?) : this() {
        kind = 7
        first = state
        second = linked
        third = state.value
    }

    // Deduplicates the keys and packs keys and values by key index
    constructor(keys: Array<out Any?>, values: Array<out Any?>) : this() {
        // Example: keys [a, b, a] give index [0, 1, 0], so second is [a, b]; values [x, y, z] give
        // third [z, y], because a later duplicate overwrites the earlier one at the same position.
        // values is read at the positions of keys, so it must not be longer than keys.
        kind = 8
        val length = keys.size
        val index = IntArray(length)
        val map = HashMap<Any?, Int>()
        for (i in 0 until length) {
            val key = keys[i]
            var position = map[key]
            if (position == null) {
                position = map.size
                map[key] = position
            }
            index[i] = position
        }
        first = index
        second = scatterByIndex(keys, index)
        third = scatterByIndex(values, index)
    }

    /**
     * Ends the cross-fade without animating and only runs onFinished.
     */
    override fun b() {
        (first as ImageCrossfade).onFinished.invoke()
    }

    // Cross-fades the two images when the owner is at least started
    override fun c() {
        val crossfade = first as ImageCrossfade
        // STARTED or RESUMED passes; below that, no animation runs, but onFinished still runs.
        if (crossfade.lifecycleOwner.lifecycle.currentState >= Lifecycle.State.STARTED) {
            (second as ImageView).animate().setDuration(300L).alpha(0.0f).start()
            (third as ImageView).animate().setDuration(300L).alpha(1.0f).start()
        }
        // This runs right after the 300 ms animations start, not when they end, because start()
        // returns at once.
        crossfade.onFinished.invoke()
    }

    // Unregister network callback
    override fun shutdown() {
        // Kind 13 only; Android throws IllegalArgumentException when unregistering a callback that
        // is not registered, so a second call fails.
        val cm = first as ConnectivityManager
        val cb = third as N2.NetworkAvailabilityCallback
        cm.unregisterNetworkCallback(cb)
    }

    // Check network availability
    override fun e(): Boolean {
        // A network whose capabilities come back null counts as not connected.
        val cm = first as ConnectivityManager
        // Counts as available if any network reports NET_CAPABILITY_INTERNET.
        return cm.allNetworks.any { cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true }
    }

    // Build request
    fun buildRequest(): UserRequest {
        // The slots are in a different order from the UserRequest arguments, so this holder must
        // come from the generic constructor with the loader first, the user second and the
        // repository third.
        val user = second as User
        val repo = third as DataRepository
        val app = first as EmojiCompatLoader
        return UserRequest(app, user, repo)
    }

    // Get state for a load type
    fun getStateForLoadType(type: LoadType): LoadState =
        when (type.ordinal) {
            0 -> first as LoadState
            1 -> second as LoadState
            2 -> third as LoadState
            else -> throw NoWhenBranchMatchedException()
        }

    // Thread-local value access
    fun getThreadLocalValue(): Any? {
        val threadId = Thread.currentThread().id
        // The main thread uses third directly, without locking.
        if (threadId == android.os.Looper.getMainLooper().thread.id) return third
        // Readers take no lock: a writer either fills an existing entry in place or publishes a
        // whole new map through the AtomicReference.
        val store = (first as AtomicReference<*>).get() as androidx.compose.runtime.internal.ThreadMap
        // A negative index means this thread never stored a value, so null is returned.
        val idx = reflectaccess.PrivateCalls.invoke(store, "find", threadId) as Int
        return if (idx >= 0) reflectaccess.PrivateCalls.field<Array<Any?>>(store, "values")[idx] else null
    }

    /** Kind 9: the application whose default preferences the holder reads. */
    val application: SpitogatosApplication
        get() = second as SpitogatosApplication

    // Preferences field accessor
    fun getPreferences(): SharedPreferences {
        // The first call creates the preferences, and later calls return the same instance.
        val lazy = third as Lazy<*>
        return lazy.value as SharedPreferences
    }

    // Get or create ViewModel
    fun <T : ViewModel> getOrCreateViewModel(key: String, modelClass: KClass<T>): T {
        // A value under the key that has another class falls through, and the new instance then
        // replaces it.
        val store = first as ViewModelStore
        val existing = store[key]
        val factory = second as ViewModelProvider.Factory
        if (modelClass.isInstance(existing)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(existing!!)
            }
            return existing as T
        }
        // The extras are copied, so adding the key leaves the shared base extras untouched.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = key
        // A factory that does not implement an overload throws AbstractMethodError when called, so
        // each simpler overload is tried in turn; the last one passes neither the extras nor the
        // key.
        val instance = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        // Replaces and clears any previous view model under the key
        store.put(key, instance)
        return instance
    }

    // WebSocket base URL
    fun getWebSocketBaseUrl(): String {
        // Kind 9: in debug builds the stored "ws_base_url" overrides the default, and the elvis
        // operator covers a stored null.
        val app = second as SpitogatosApplication
        val cfg = first as AppConfig
        return if (DebugUtils.isDebugEnabled(app)) {
            getPreferences().getString("ws_base_url", cfg.defaultWsBaseUrl()) ?: cfg.defaultWsBaseUrl()
        } else {
            cfg.defaultWsBaseUrl()
        }
    }

    /** Kind 0: the geo database that the zone queries and writes run on. */
    val geoDb: GeoDb_Impl
        get() = first as GeoDb_Impl

    /** Kind 0: the adapter that inserts zones. */
    val geoDbDao: DaoEntityAdapter
        get() = second as DaoEntityAdapter

    /** Kind 0: the adapter that updates zones. */
    val zoneDao: DaoStatementAdapter
        get() = third as DaoStatementAdapter

    // Lookup zone by ID
    fun findZoneById(id: Long): Zone? {
        // Room acquires the query from its pool with one bindable argument, which is bound to the
        // id below.
        val sql = "SELECT * FROM Zone WHERE idMacrozona = ?"
        val query = RoomSQLiteQuery.acquire(sql, 1)
        query.bindLong(1, id)
        val geoDb = first as GeoDb_Impl
        geoDb.assertNotSuspendingTransaction()
        val cursor = I3.d_2.o(geoDb, query, false)
        return try {
            val idIdx = H2.u_2.l(cursor, "idMacrozona")
            val nameIdx = H2.u_2.l(cursor, "nome")
            val commIdx = H2.u_2.l(cursor, "fkComune")
            val discIdx = H2.u_2.l(cursor, "disabled")
            val i18nIdx = H2.u_2.l(cursor, "i18n")
            val maskIdx = H2.u_2.l(cursor, "activeMask")
            val numIdx = H2.u_2.l(cursor, "numZona")
            // Only the first row is read; no row gives null. disabled is stored as an integer,
            // where any non-zero value means true.
            if (cursor.moveToFirst()) {
                Zone().apply {
                    setId(cursor.getLong(idIdx))
                    setName(cursor.getString(nameIdx))
                    setMunicipalityId(cursor.getLong(commIdx))
                    setDisabled(cursor.getInt(discIdx) != 0)
                    setI18n(if (cursor.isNull(i18nIdx)) null else cursor.getString(i18nIdx))
                    setActiveMask(cursor.getInt(maskIdx))
                    setZoneNumber(cursor.getInt(numIdx))
                }
            } else {
                null
            }
        } finally {
            // The finally block closes the cursor and returns the query to Room's pool even when
            // reading a column throws.
            cursor.close()
            query.release()
        }
    }

    override fun onComplete(task: w5.j_2<Any?>) {
        // The task argument is never read, so the cleanup is the same for every outcome.
        val pending = first as MutableMap<*, *>
        val key = second as String
        val future = third as ScheduledFuture<*>
        // The key is removed from the pending responses under their lock. The future is cancelled
        // without interrupting it if it is running.
        synchronized(pending) {
            pending.remove(key)
        }
        future.cancel(false)
    }

    // Resolves the thread id for the ad, then loads it for the current user
    suspend fun fetchUserThreadId(adId: Long?, threadId: String?): Any? {
        // Each check returns an ErrorResult instead of throwing: adId first, then the current
        // user, then the thread id.
        if (adId == null) return ErrorResult(IllegalStateException("Invalid adId"))
        val user = (third as UserProvider).currentUser ?: return ErrorResult(IllegalStateException("Invalid user"))
        // A thread id passed in skips the lookup; a lookup without a value leaves id null.
        val id = threadId ?: run {
            val result = (second as I1_2).q(adId, true)
            (ResultUtils.getOrNull(result) as MessageThread?)?.id
        }
        if (id == null) return ErrorResult(IllegalStateException("Invalid threadId"))
        val repository = first as MessagingRepository
        // Only the thread load runs on the IO dispatcher; the earlier steps run in the caller's
        // context.
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            repository.loadThread(user, id)
        }
    }

    // False only when the state still holds its initial value and the linked holder is absent or false
    fun isValueUnchanged(): Boolean {
        val lazyVal = first as androidx.compose.runtime.State<*>
        // Identity comparison, so a new but equal value counts as changed. Example: A still holds
        // its snapshot and is linked to B, whose value changed; B returns true, so A returns true
        // too.
        if (lazyVal.value === third) {
            val child = second as ObjectHolder?
            if (child == null || !child.isValueUnchanged()) return false
        }
        return true
    }

    // Returns the cached value for the key, or loads and caches it
    suspend fun getOrLoad(key: androidx.compose.ui.text.font.Font, options: androidx.compose.ui.text.font.PlatformFontLoader, loader: suspend () -> Any?): Any? {
        // The options argument is unused; the key depends only on the font.
        val cacheKey = Q0.k_2(key)
        synchronized(third as io.sentry.hints.i_2) {
            var cached = (first as P0.b_2).a(cacheKey) as j_2?
            if (cached == null) {
                cached = (second as c_2).a(cacheKey) as j_2?
            }
            if (cached != null) {
                return cached.a
            }
        }
        // The lock is released while the loader runs, so concurrent callers may both load the same
        // key, and the last write wins.
        val value = loader.invoke()
        synchronized(third as io.sentry.hints.i_2) {
            // A null result goes into second, and a non-null result goes into first.
            if (value == null) {
                (second as c_2).d(cacheKey, j_2(null))
            } else {
                (first as P0.b_2).b(cacheKey, j_2(value))
            }
        }
        return value
    }

    // Set internal states
    fun setStates(states: LoadStates) {
        // The assignment order does not matter; each state goes to the slot that
        // getStateForLoadType reads for its type.
        first = states.refresh
        third = states.append
        second = states.prepend
    }

    // Set state for a load type
    fun setStateForLoadType(type: LoadType, state: LoadState) {
        when (type.ordinal) {
            0 -> first = state
            1 -> second = state
            2 -> third = state
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Kind 6 write path: the main thread writes third directly and takes no lock.
     */
    fun setThreadLocalValue(value: Any?) {
        val threadId = Thread.currentThread().id
        if (threadId == android.os.Looper.getMainLooper().thread.id) {
            third = value
            return
        }
        // The lock stops two threads from each building a new map and losing the other's entry.
        synchronized(second as Any) {
            val atomic = first as AtomicReference<Any?>
            val store = atomic.get() as androidx.compose.runtime.internal.ThreadMap
            val idx = reflectaccess.PrivateCalls.invoke(store, "find", threadId) as Int
            if (idx >= 0) {
                reflectaccess.PrivateCalls.field<Array<Any?>>(store, "values")[idx] = value
                return
            }
            // newWith builds a new map, and setting the atomic publishes it, so lock-free readers
            // see either the old map or the new one.
            atomic.set(store.newWith(threadId, value))
        }
    }

    // Get internal states
    fun getStates(): LoadStates = LoadStates(first as LoadState, second as LoadState, third as LoadState)

    companion object {
        // Update internet state
        @JvmStatic
        fun updateInternetState(holder: ObjectHolder, network: Network, hasInternet: Boolean) {
            // The reported network uses the flag passed in rather than its system capabilities;
            // every other network is queried as in e().
            val cm = holder.first as ConnectivityManager
            val connectedNow = cm.allNetworks.any {
                if (it == network) hasInternet else cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
            val callbacks = holder.second as k_2
            // The update is made while holding the callbacks object's lock.
            synchronized(callbacks) {
                if (callbacks.a.get() != null) {
                    callbacks.e = connectedNow
                } else {
                    callbacks.b()
                }
            }
        }

        // Scatter values by index
        @JvmStatic
        fun scatterByIndex(source: Array<out Any?>, indices: IntArray): Array<Any?> {
            // Example: indices [0, 1, 0] give max 1 and length 2; empty indices give -1 and length
            // 0.
            val maxIndex = indices.fold(-1) { acc, i -> maxOf(acc, i) }
            // The result has the source's component type, so a String array in gives a String
            // array out.
            val result = java.lang.reflect.Array.newInstance(source.javaClass.componentType, maxIndex + 1) as Array<Any?>
            source.indices.forEach { i ->
                result[indices[i]] = source[i]
            }
            return result
        }

        // Caches the value for the key under the holder's lock
        @JvmStatic
        fun storeResult(holder: ObjectHolder, key: androidx.compose.ui.text.font.Font, options: androidx.compose.ui.text.font.PlatformFontLoader, value: Any?) {
            // Same write as the end of getOrLoad, for a value loaded elsewhere; options is unused.
            val cacheKey = Q0.k_2(key)
            synchronized(holder.third as io.sentry.hints.i_2) {
                if (value == null) {
                    (holder.second as c_2).d(cacheKey, j_2(null))
                } else {
                    (holder.first as P0.b_2).b(cacheKey, j_2(value))
                }
            }
        }
    }
}
