/*
 * Packs many unrelated roles into one class: most constructors fix kind and store the object that
 * role works on in target, and each method casts target to the type it needs, so it works only on
 * an instance built for its role. Roles include a ContentInfo builder, an IntArray lookup, paging
 * hint flows, a Sentry cache sender factory, a completion listener and an unbounded thread pool.
 */
package ads

import androidx.core.view.ContentInfoCompat
import io.sentry.util.Objects
import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.viewpager2.widget.ViewPager2
import app.advertiser.call.DataWrapper
import app.tracking.TrackingDelegate
import app.data.remote.ResourceWrapper
import dao.GeoDbAdapter
import dao.GeoDbStatement
import entity.SavedSearchEntity
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.search.data.entity.Search
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first
import metroline.MetroLineDao
import org.json.JSONException
import org.json.JSONObject
import source.DataSource

class MultiTypeHolder : A1.d_2, Dh.e_2, B1.t_2, w5.e_2<Any?>, Qe.f_2, Mj.f_2<Any?, Any?>, h3.i_2, w5.h_2<Any?>,
    io.sentry.I0_2 {

    // Selects which of the merged behaviours this instance provides.
    val kind: Int
    /**
     * Methods cast this without checking, so a target of the wrong type, or null, makes them
     * throw.
     */
    var target: Any? = null

    /** The repository that a repository role (kind 27: the note screen's ads) holds: its target. */
    val repository: Any? get() = target

    /**
     * Sets only kind; target stays null until b fills it, and the Boolean is ignored.
     */
    constructor(kind: Int, unusedFlag: Boolean) {
        this.kind = kind
    }

    /**
     * Builds anew from the builder's current state, so e, f and setExtras must be called first.
     */
    override fun a(): ContentInfoCompat {
        return ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())
    }

    override fun b(value: String?) {
        target = value
    }

    override fun c(o: Any?): Any? {
        val task = o as Mj.a_2
        // The scheduler picks its workers round-robin, or its shut-down worker when the pool is
        // empty.
        return (target as rx.internal.schedulers.EventLoopsScheduler).scheduleDirect(task)
    }

    override fun d(view: View): Boolean {
        // Reads the index from the view passed in but applies it to target's pager: item 3 gives
        // 2, and item 0 gives -1.
        val item = (view as ViewPager2).currentItem - 1
        val pager = (target as P2.h_2).d as ViewPager2
        // When input is disabled nothing moves, yet true is still returned.
        if (pager.isUserInputEnabled) {
            pager.setCurrentItem(item, true)
        }
        return true
    }

    override fun e(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun f(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    override fun g(continuation: W2.k_2): Any? {
        val flow: kotlinx.coroutines.flow.StateFlow<Any?> = (target as X2.n_2).f
        // The first size that maps to one; the call suspends until the painter is drawn.
        val firstSize: suspend () -> Any? = { Id.J_2(flow, 7).first() }
        // Runs without interception and returns either the first value at once or
        // COROUTINE_SUSPENDED, after which the value reaches the continuation.
        return firstSize.startCoroutineUninterceptedOrReturn(continuation)
    }

    override fun getCount(): Int {
        return (target as IntArray).size
    }

    /**
     * PREPEND (ordinal 1) reads holder a's flow and APPEND (ordinal 2) reads holder b's; REFRESH
     * throws.
     */
    fun hintFlowFor(loadType: androidx.paging.LoadType): kotlinx.coroutines.flow.Flow<*> {
        val ordinal = loadType.ordinal
        val hints = target as P2.h_2
        return when (ordinal) {
            1 -> (hints.a as g2.J_2).b
            2 -> (hints.b as g2.J_2).b
            else -> throw IllegalArgumentException("invalid load type for hints")
        }
    }

    fun logEvent(eventName: String?, parameters: Bundle?) {
        // While F3.I_2.c() is false, the event is dropped without notice.
        if (F3.I_2.c()) {
            (target as G3.k_2).f(eventName, parameters)
        }
    }

    /**
     * Linear scan for the first entry that is at least value: for [10, 20, 30], 15 gives 1, 30
     * gives 2, and 31 or an empty array gives -1.
     */
    override fun k(value: Int): Int {
        val values = target as IntArray
        val length = values.size
        for (index in 0..<length) {
            if (value <= values[index]) {
                return index
            }
        }
        return -1
    }

    override fun l(hub: io.sentry.y_2, options: io.sentry.SentryOptions): io.sentry.H0_2? {
        Objects.requireNonNull(hub, "Hub is required")
        Objects.requireNonNull(options, "SentryOptions is required")
        val cacheDirPath = (target as io.sentry.android.core.k_2).a.cacheDirPath
        // A null path and a path that fails the I0_2.q check both reach the error log below and
        // return null.
        if (cacheDirPath != null && io.sentry.I0_2.q(cacheDirPath, options.logger)) {
            val sender = io.sentry.o_2(
                hub, options.serializer, options.logger, options.flushTimeoutMillis,
                options.maxQueueSize
            )
            val logger: io.sentry.ILogger = options.logger
            val file = File(cacheDirPath)
            return io.sentry.H0_2(logger, cacheDirPath, sender, file)
        }
        options.logger.log(io.sentry.SentryLevel.ERROR, "No cache dir path is defined in options.")
        return null
    }

    fun mapSearches(from: List<Search>): List<SavedSearchEntity> {
        // use closes the wrapper even on an exception; searches that yield null are skipped, so
        // the output keeps input order but may be shorter.
        return (target as ResourceWrapper).use { wrapper ->
            val resultList = ArrayList<SavedSearchEntity>()
            for (search in from) {
                val entity = wrapper.runSearch(search, "search")
                if (entity != null) {
                    resultList.add(entity)
                }
            }
            resultList
        }
    }

    fun noOp() {}

    override fun onCanceled() {
        val callback = target as P4.l
        try {
            // A target that is not a P4.N_2 throws ClassCastException, which the RemoteException
            // catch does not handle.
            val proxy: b5.a_2 = callback as P4.N_2
            val parcel = proxy.I()
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the remote side;
                // the finally recycles the parcel even if transact throws.
                proxy.f.transact(2, parcel, null, 1)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // The remote side is gone; there is nothing to notify.
        }
    }

    override fun onComplete(task: w5.j_2<Any?>) {
        when (kind) {
            8 -> (target as CountDownLatch).countDown()
            else -> {
                val emitter = target as Ij.f_2
                try {
                    // If this throws, onCompleted is skipped and the exception goes to onError.
                    G3.m.f(task)
                    // The emitter lets only the first completion reach the subscriber and
                    // releases its resource even if that call throws.
                    emitter.onCompleted()
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun p(index: Int): Int {
        return (target as IntArray)[index]
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): F6.d_2 {
        // A missing or non-integer settings_version throws JSONException; version 2, for example,
        // logs an error and uses the default transform.
        val version = json.getInt("settings_version")
        val transform: F6.f_2
        // Only version 3 gets its own transform; every other version falls back to the defaults.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version
                        + ". Using default settings values.", null
            )
            transform = P6.f_2()
        } else {
            transform = Q8.a_2()
        }
        return transform.b(target as app.data.adapter.C_2, json)
    }

    fun updateHandleState(value: androidx.compose.ui.text.input.TextFieldValue, position: Long, isStartHandle: Boolean, adjustment: I6.c_2) {
        // The state is Cursor when L0.G_2.b accepts what P.O_2.a returns for this value and
        // position, and Selection otherwise; it is then passed to n on the same target.
        val state = if (L0.G_2.b(P.O_2.a(target as P.O_2, value, position, isStartHandle, false, adjustment, false))) {
            L.K_2.Cursor
        } else {
            L.K_2.Selection
        }
        (target as P.O_2).n(state)
    }

    override fun setExtras(extras: Bundle?) {
        (target as ContentInfo.Builder).setExtras(extras)
    }

    constructor(target: Any?, unused: O4.j_2) {
        kind = 11
        this.target = target
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(emitter: Ij.f_2) {
        kind = 16
        target = emitter
    }

    constructor(metroLineDao: MetroLineDao) {
        kind = 13
        target = metroLineDao
    }

    constructor(dataWrapper: DataWrapper) {
        kind = 7
        // The source must be a TrackingDelegate; the wrapped loader is what mapSearches uses and
        // closes.
        target = ResourceWrapper((dataWrapper.source as TrackingDelegate).createLoader(), 3)
    }

    constructor(source: DataSource) {
        kind = 17
        target = source
    }

    constructor(context: Context) {
        kind = 6
        // Kind 6 builds the target that logEvent forwards to, here with a null application id.
        target = G3.k_2(context, null)
    }

    constructor(context: Context, applicationId: String?) {
        kind = 6
        target = G3.k_2(context, applicationId)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            25 -> {
                // Each pair of discard reason and data category gets one counter starting at zero;
                // the map is read-only, but each AtomicLong can still be raised in place.
                val counts = ConcurrentHashMap<io.sentry.clientreport.c_2, AtomicLong>()
                for (reason in io.sentry.clientreport.DiscardReason.values()) {
                    for (category in io.sentry.DataCategory.values()) {
                        counts[io.sentry.clientreport.c_2(reason.reason, category.category)] = AtomicLong(0L)
                    }
                }
                target = Collections.unmodifiableMap(counts)
            }
            29 -> target = LinkedHashSet<Any?>()
            else -> {
                // Every other kind gets the holder that hintFlowFor reads: two fresh J_2 objects
                // and a lock.
                val hints = P2.h_2()
                hints.a = g2.J_2()
                hints.b = g2.J_2()
                hints.d = ReentrantLock()
                target = hints
            }
        }
    }

    constructor(database: GeoDb_Impl) {
        kind = 0
        target = database
        // Instances are created but not kept.
        GeoDbAdapter(database, 18)
        GeoDbStatement(database, 9)
    }

    constructor(threadFactory: jj.b_2) {
        kind = 28
        // With no core threads and a SynchronousQueue, each task goes straight to an idle thread
        // or a new one, and idle threads end after 60 seconds.
        target = ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory
        )
    }

    constructor(data: ClipData, flags: Int) {
        kind = 1
        target = ContentInfo.Builder(data, flags)
    }

    companion object {

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun itemsFor(holder: MultiTypeHolder, state: ec.x_2): List<*> {
            // target must be a two-argument function; it gets state and null, and a non-List
            // result throws.
            return (holder.target as Function2<Any?, Any?, Any?>).invoke(state, null) as List<*>
        }

        @JvmStatic
        fun obtainCollectionInfo(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean
        ): MultiTypeHolder {
            // obtain takes hierarchical before selectionMode, so the argument order changes here;
            // kind 2 marks the result.
            return MultiTypeHolder(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                2
            )
        }
    }
}
