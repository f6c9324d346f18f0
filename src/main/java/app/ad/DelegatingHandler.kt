/*
 * Wraps one target object, chosen at construction, and uses it to serve many unrelated interfaces,
 * each method casting `target` to the type it needs. A method called on an instance built around
 * another kind of target fails with ClassCastException. The `kind` code picks the target that the
 * one-argument constructor creates and the branch `accept` takes. The paths include Room queries
 * on province and region tables, a key-to-scopes map, a scheduled executor's lifecycle, parcel
 * calls to remote services, lazy-list offsets, menu callbacks and resuming a coroutine
 * continuation. `target` is the only state, and it is mutable.
 */
package app.ad

import android.content.Context
import android.os.IBinder
import java.util.concurrent.Callable
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import A.w_2
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec


import Cj.m

import F3.t_2

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

import H2.u_2

import I3.d_2

import Ij.k_2
import Ij.l

import rx.internal.operators.BackpressureUtils

import O4.n_2


import P5.i_2

import android.content.SharedPreferences
import android.database.Cursor
import android.os.Build
import android.os.CancellationSignal
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.google.android.gms.maps.model.RuntimeRemoteException

import app.parcel4.B_2

import dao.DaoEntityAdapter as GeoAdapter
import geodb.GeoQueryCallable
import dao.DaoStatementAdapter as GeoStatement

import gr.spitogatos.android.database.GeoDb_Impl

import okhttp3.ResponseBody

import io.sentry.ISentryExecutorService

import it.mivenia.android.domain.DomainResultOrError as DomainResult
import it.mivenia.android.domain.ErrorResult as Failure
import it.mivenia.android.domain.SuccessResult as Success
import it.mivenia.android.geo.province.data.ProvinceNotFoundException
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

import itemmodel.Item



import java.io.IOException
import java.io.StringWriter
import java.util.Optional
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import k.y_2
import p.k

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import provincedb.ProvinceDao
import provincedb.database

import searchmodel.SearchCount
import searchmodel.SearchItem
import searchmodel.SearchRequest
import searchmodel.SearchResponse

import searchrepo.SearchRepository

import selection.ItemAdapter
import selection.ItemFragment
import items.ItemCallbacks as OnItemClickListener


/**
 * Every interface method here reads the shared `target`, so which methods work depends entirely on
 * what that field holds. `kind` only selects behaviour in the one-argument constructor and in
 * `accept`.
 */
class DelegatingHandler(
    target: Any?,
    @JvmField val kind: Int,
) : w_2, m, k_2, OnItemClickListener, l, i_2, n_2, ISentryExecutorService, p.w_2 {
    /**
     * Mutable so that secondary constructors can replace the null passed to the primary
     * constructor. Each method reads it again on every call.
     */
    @JvmField
    var target: Any? = target

    /** What a filter rule hands its work to (FilterRuleHandler): the target it was built on. */
    val delegate: Any?
        get() = target

    /**
     * Builds the target from `kind` alone: 15 gives an empty scatter map for
     * `putValue`/`removeMapping`/`removeScope`, and 24 gives an executor for the executor-service
     * methods. 25 leaves `target` null, and any other value stores a SharedPreferences instance.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            15 -> {
                target = MutableScatterMap<Any, Any>()
            }
            24 -> {
                // A single-thread scheduled executor runs submitted and scheduled tasks one at a
                // time, in the order they become due.
                val service = Executors.newSingleThreadScheduledExecutor(io.sentry.u_2(1))
                target = service
            }
            25 -> {
            }
            else -> {
                // MODE_PRIVATE restricts the preferences file to this application.
                val sharedPreferences: SharedPreferences = t_2.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                target = sharedPreferences
            }
        }
    }

    /**
     * Kind 3 with the bar as target is what `hideView` relies on.
     */
    constructor(bar: com.google.android.material.snackbar.BaseTransientBottomBar<*>) : this(bar, 3)

    /**
     * The handler is wrapped in a Volley ExecutorDelivery, which `postResponse` then casts
     * `target` back to.
     */
    constructor(handler: Handler) : this(com.android.volley.ExecutorDelivery(handler), 5)

    constructor(database: GeoDb_Impl) : this(database, 0) {
        GeoStatement(database, 8)
        GeoAdapter(database, 2)
    }

    /**
     * The primary constructor first stores null with kind 2, then the body replaces `target` with
     * the insets controller.
     */
    constructor(window: Window, view: View) : this(null, 2) {
        // WindowInsetsControllerCompat picks the insets controller by API level.
        target = androidx.core.view.WindowInsetsControllerCompat(window, view)
    }

    /**
     * Looks up one enabled province by id: it binds the id, reads at most the first row and wraps
     * the outcome. A missing or filtered-out row yields a Failure rather than null or an
     * exception.
     */
    fun findProvince(idProvince: String): DomainResult<Province, Throwable> {
        val dao = target as ProvinceDao
        // Only rows with disabled = 0 and active_mask equal to 1 or 3 qualify, so a province with
        // mask 2 is reported as not found.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("\n            SELECT * FROM Province \n            WHERE fkProvincia = ?\n            AND disabled = 0\n            AND (active_mask = 1 OR active_mask = 3)\n            ", 1)
        query.bindString(1, idProvince)
        val database: RoomDatabase = dao.database
        // Room rejects this blocking call when the thread is inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = d_2.o(database, query, false)
        var province: Province? = null
        try {
            // Column positions are resolved once before reading, so the row read does not depend
            // on the column order of `SELECT *`.
            val fkProvinciaIndex = u_2.l(cursor, "fkProvincia")
            val nomeIndex = u_2.l(cursor, "nome")
            val fkRegioneIndex = u_2.l(cursor, "fkRegione")
            val activeMaskIndex = u_2.l(cursor, "active_mask")
            val disabledIndex = u_2.l(cursor, "disabled")
            val i18nIndex = u_2.l(cursor, "i18n")
            // Only the first matching row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                val row = Province()
                row.fkProvincia = cursor.getString(fkProvinciaIndex)
                row.nome = cursor.getString(nomeIndex)
                row.fkRegione = cursor.getString(fkRegioneIndex)
                row.activeMask = cursor.getInt(activeMaskIndex)
                // SQLite has no boolean type, so any nonzero integer counts as disabled.
                row.disabled = cursor.getInt(disabledIndex) != 0
                // i18n is the only column checked for SQL NULL here; the others are read directly.
                row.i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                province = row
            }
        } finally {
            cursor.close()
            query.release()
        }
        return if (province != null) {
            Success(province)
        } else {
            Failure(ProvinceNotFoundException("Province with id: $idProvince not found"))
        }
    }

    /** The name of [province]'s region in the geo database of the Province DAO in [target], null when it has none. */
    fun getRegionName(province: Province): String? {
        // Same cursor and query cleanup as `findProvince`, but one column by index 0.
        val dao = target as ProvinceDao
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT nome FROM Region WHERE idRegione = ?", 1)
        query.bindString(1, province.fkRegione)
        val database: RoomDatabase = dao.database
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = d_2.o(database, query, false)
        return try {
            // Returns null both when no region row matches and when its name is NULL.
            if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Suspends while the list query runs, with a CancellationSignal passed along so the query can
     * be cancelled.
     */
    suspend fun getProvinces(): DomainResult<List<Province>, Throwable> {
        val dao = target as ProvinceDao
        // The second argument to acquire is 0 because this query has no bound parameters.
        val query: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM Province WHERE disabled = 0 AND (active_mask = 1 OR active_mask = 3)", 0)
        val signal = CancellationSignal()
        val callable = GeoQueryCallable(4, dao, query)
        val provinces = J3.i_2.r(dao.database, signal, callable) as List<Province>
        // An empty list is reported as a Failure, so a Success always carries at least one
        // province.
        return if (provinces.isNotEmpty()) {
            Success(provinces)
        } else {
            Failure(ProvinceNotFoundException("Provinces are not found"))
        }
    }

    /**
     * Undoes one `putValue`. For example, with k mapped to the set {a, b}, removing a leaves {b}
     * still held as a set, not as a single value. Removing b afterwards empties the set and drops
     * k.
     */
    fun removeMapping(key: Any?, scope: Any?): Boolean {
        val map = target as MutableScatterMap<Any?, Any>
        // A missing key returns false. A set value loses the key once the set is empty after
        // removal.
        val value = map[key] ?: return false
        if (value is MutableScatterSet<*>) {
            val set = value as MutableScatterSet<Any?>
            val removed = set.remove(scope)
            if (removed && set.isEmpty()) {
                map.remove(key)
            }
            return removed
        }
        // A single value is compared with equals here, while `putValue` uses identity.
        if (value == scope) {
            map.remove(key)
            return true
        }
        return false
    }

    /**
     * Removes `scope` from every key at once. Sets that still hold other scopes remain in the map
     * after being shrunk in place.
     */
    fun removeScope(scope: Any?) {
        val map = target as MutableScatterMap<Any, Any>
        // A set entry is dropped only when the set is empty after removing scope, the same test
        // removeMapping applies before dropping a key; a single value is dropped only when it is
        // this exact scope.
        map.removeIf { _, value ->
            if (value is MutableScatterSet<*>) {
                (value as MutableScatterSet<Any?>).remove(scope)
                value.isEmpty()
            } else {
                value === scope
            }
        }
    }

    /**
     * Writes a 1 or 0 flag and sends it with code 8 through the object held in the target of the
     * DelegatingHandler stored in `target`. RemoteException is rethrown unchecked as
     * RuntimeRemoteException.
     */
    fun setOption8Enabled(enabled: Boolean) {
        val outer = target as DelegatingHandler
        try {
            val delegate: b5.a_2 = outer.target as n5.d_2
            val parcel = delegate.I()
            parcel.writeInt(if (enabled) 1 else 0)
            delegate.M(parcel, 8)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Same two-level lookup as `setOption8Enabled`, always sending 0 with code 2.
     */
    fun disableOption2() {
        val outer = target as DelegatingHandler
        try {
            val delegate: b5.a_2 = outer.target as n5.d_2
            val parcel = delegate.I()
            parcel.writeInt(0)
            delegate.M(parcel, 2)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Unlike its siblings, this casts `target` itself, not the target of a nested
     * DelegatingHandler, and sends 0 with code 18.
     */
    fun disableOption18() {
        try {
            val delegate: b5.a_2 = target as n5.d_2
            val parcel = delegate.I()
            parcel.writeInt(0)
            delegate.M(parcel, 18)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Sends the flag as 1 or 0 with code 3 through the nested handler's target.
     */
    fun setOption3Enabled(enabled: Boolean) {
        val outer = target as DelegatingHandler
        try {
            val delegate: b5.a_2 = outer.target as n5.d_2
            val parcel = delegate.I()
            parcel.writeInt(if (enabled) 1 else 0)
            delegate.M(parcel, 3)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Sends 0 with code 1 through the nested handler's target.
     */
    fun disableOption1() {
        val outer = target as DelegatingHandler
        try {
            val delegate: b5.a_2 = outer.target as n5.d_2
            val parcel = delegate.I()
            parcel.writeInt(0)
            delegate.M(parcel, 1)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Builds keyframes from the config held in `target` and turns them into a vectorized spec with
     * the given converter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(converter: TwoWayConverter<Any?, AnimationVector>): VectorizedDurationBasedAnimationSpec<AnimationVector> =
        KeyframesSpec(target as KeyframesSpec.KeyframesSpecConfig<Any?>).vectorize(converter)

    /**
     * `a`, `b`, `h`, `o` and `m` all read collapsed dimensions from the same button held in
     * `target`.
     */
    override fun a(): Int = (target as ExtendedScrollFloatingActionButton).collapsedSize

    /**
     * Kind 14 sends `target` as an optional Parcelable over a raw one-way transaction; every other
     * kind sends `target` as a request together with a callback built around `completion`.
     */
    @Throws(RemoteException::class)
    override fun accept(client: Any, taskSource: Any) {
        when (kind) {
            14 -> {
                val clientImpl = client as com.google.android.gms.common.internal.BaseGmsClient<*>
                val completion = taskSource as w5.k_2<Any?>
                val service: b5.a_2 = clientImpl.service as R4.a_2
                val parcel = Parcel.obtain()
                // The interface token is written first, then a 0/1 presence flag, so the receiver
                // can tell a null payload from an empty one.
                parcel.writeInterfaceToken(service.g)
                val data = target as android.os.Parcelable?
                if (data == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    // A one-way call has no reply parcel and does
                    // not wait for the remote side. The parcel is recycled even if transact
                    // throws.
                    service.f.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    parcel.recycle()
                }
                // Reached only if transact returns without throwing, so a RemoteException skips
                // the completion call.
                completion.b(null)
            }
            else -> {
                val completion = taskSource as w5.k_2<Any?>
                val clientImpl: com.google.android.gms.common.internal.BaseGmsClient<*> = client as com.google.android.gms.common.internal.BaseGmsClient<*>
                val request = target as l5.g_2
                val service: b5.a_2 = clientImpl.service as B_2
                // The completion is handed to the callback binder written below, not called
                // directly in this branch.
                val callback = g5.d_2(0, completion)
                val parcel = service.I()
                g5.b_2.b(parcel, request)
                parcel.writeStrongBinder(callback)
                // A null string is written as the last argument after the callback binder, and the
                // call goes out with code 63.
                parcel.writeString(null)
                service.M(parcel, 63)
            }
        }
    }

    override fun b(): Int = (target as ExtendedScrollFloatingActionButton).collapsedSize

    /**
     * Finds the open panel whose `h` is the menu being closed; for a submenu, this is its root
     * menu.
     */
    override fun e(menu: p.l, allMenusAreClosing: Boolean) {
        val rootMenu = menu.k()
        val isSubMenu = rootMenu !== menu
        // A submenu is detected by its root differing from itself, and the search then uses the
        // root.
        val closedMenu = if (isSubMenu) rootMenu else menu
        val delegate = target as k.z_2
        val panels = delegate.L
        // A null panel list is treated as empty, so no panel is found and nothing is closed.
        val count = panels?.size ?: 0
        var panel: y_2? = null
        var index = 0
        while (index < count) {
            val candidate = panels!![index]
            if (candidate != null && candidate.h === closedMenu) {
                panel = candidate
                break
            }
            index++
        }
        if (panel != null) {
            // For a submenu, `t` is always passed true; a top-level menu passes the caller's flag
            // through instead.
            if (isSubMenu) {
                delegate.r(panel.a, panel, rootMenu)
                delegate.t(panel, true)
            } else {
                delegate.t(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * Zero or negative request counts are ignored entirely.
     */
    override fun g(count: Long) {
        if (count > 0L) {
            val subscription = target as Nj.I_2
            // BackpressureUtils adds to the outstanding count and caps it at Long.MAX_VALUE
            // instead of overflowing.
            BackpressureUtils.getAndAddRequest(subscription.j, count)
            subscription.i()
        }
    }

    override fun h(): Int = (target as ExtendedScrollFloatingActionButton).collapsedPadding

    /**
     * Casts the key to ResponseBody and wraps the target's result in Optional, so a null result
     * becomes an empty Optional.
     */
    override fun i(key: Any?): Any? {
        val typedKey = key as ResponseBody
        return Optional.ofNullable((target as m).i(typedKey))
    }

    /**
     * Locks on the executor itself, the same monitor `close` holds, so the closed check cannot
     * interleave with a shutdown in progress.
     */
    override fun isClosed(): Boolean = synchronized(target as ScheduledExecutorService) {
        (target as ScheduledExecutorService).isShutdown
    }

    /**
     * Stops new tasks, waits up to `timeoutMillis` for running ones, then forces shutdown. A
     * timeout of 0 forces shutdown immediately unless the executor has already terminated.
     */
    override fun close(timeoutMillis: Long) {
        synchronized(target as ScheduledExecutorService) {
            // A second call on an executor that is already shut down does nothing, so repeated
            // closes are harmless.
            if (!(target as ScheduledExecutorService).isShutdown) {
                (target as ScheduledExecutorService).shutdown()
                try {
                    if (!(target as ScheduledExecutorService).awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        (target as ScheduledExecutorService).shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    (target as ScheduledExecutorService).shutdownNow()
                    // Restores the interrupt flag that awaitTermination cleared, so callers up the
                    // stack still see the interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    /**
     * Looks up the clicked item by adapter position; a position outside `items` throws.
     */
    override fun onItemClick(position: Int) {
        val adapter = target as ItemAdapter
        val item = adapter.items[position] as Item
        val handler = adapter.itemClickHandler
        // With no click handler set, the click is silently dropped.
        if (handler != null) {
            (handler.fragment as ItemFragment).viewModel.onItemSelected(item)
        }
    }

    /**
     * Both width and height use collapsedSize, giving a square layout for the collapsed button.
     */
    override fun m(): ViewGroup.LayoutParams {
        val button = target as ExtendedScrollFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun o(): Int = (target as ExtendedScrollFloatingActionButton).collapsedPadding

    /**
     * Resumes the waiting coroutine by throwing `e` at its suspension point; `q` resumes it with a
     * value instead.
     */
    override fun onError(e: Throwable) {
        (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.failure(e))
    }

    override fun p() {
    }

    override fun q(value: Any?) {
        (target as kotlinx.coroutines.CancellableContinuation<Any?>).resumeWith(Result.success(value))
    }

    /**
     * Only a root menu can reach the window callback. It is notified only when `F` is true, a
     * callback exists and `Q` is false.
     */
    override fun r(menu: p.l): Boolean {
        if (menu === menu.k()) {
            val delegate = target as k.z_2
            if (delegate.F) {
                val callback = delegate.l.callback
                if (callback != null && !delegate.Q) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        // Returns true regardless of whether the callback was notified.
        return true
    }

    /**
     * Stores the first scope for a key as a plain value and converts it to a set on the second
     * distinct scope. For example, adding a then b gives {a, b}. Adding the same instance a again
     * leaves a single a unchanged.
     */
    fun putValue(key: Any, scope: Any) {
        val map = target as MutableScatterMap<Any, Any>
        val existing = map[key]
        var value: Any = scope
        if (existing != null) {
            // Adding to an existing set never creates duplicates, because sets ignore repeated
            // elements.
            value = if (existing is MutableScatterSet<*>) {
                (existing as MutableScatterSet<Any>).add(scope)
                existing
            } else if (existing !== scope) {
                val set = MutableScatterSet<Any>()
                set.add(existing)
                set.add(scope)
                set
            } else {
                existing
            }
        }
        // Written back unconditionally, even when the value was unchanged.
        map[key] = value
    }

    /**
     * `submit` runs the task as soon as the single worker thread is free; `schedule` delays it by
     * `delayMillis` milliseconds.
     */
    override fun submit(runnable: Runnable): Future<*> =
        (target as ScheduledExecutorService).submit(runnable)

    override fun <T> submit(callable: Callable<T>): Future<T> =
        (target as ScheduledExecutorService).submit(callable)

    /**
     * Returns an exact pixel offset when the item at `index` is visible. Otherwise it extrapolates
     * from the average visible item size, which can be negative for indices before the first
     * visible one.
     */
    fun computeOffset(index: Int): Float {
        val state = target as LazyListState
        val layoutInfo = state.layoutInfo
        // This early return also guarantees a nonzero divisor for the average below.
        if (layoutInfo.visibleItemsInfo.isEmpty()) {
            return 0.0f
        }
        val visibleItems = layoutInfo.visibleItemsInfo
        val size = visibleItems.size
        var found: Any? = null
        var position = 0
        while (position < size) {
            val candidate = visibleItems[position]
            if (candidate.index == index) {
                found = candidate
                break
            }
            position++
        }
        val item = found as LazyListItemInfo?
        val offset: Float
        if (item == null) {
            val count = visibleItems.size
            var totalSize = 0
            for (itemIndex in 0 until count) {
                totalSize += visibleItems[itemIndex].size
            }
            // Integer division: sizes 100, 120 and 140 give 360 / 3 = 120, plus an item spacing of
            // 8 gives 128, so index 10 with first visible index 4 estimates 6 * 128 minus the
            // scroll offset of the first visible item.
            val averageSize = totalSize / visibleItems.size + layoutInfo.mainAxisItemSpacing
            offset = ((index - firstVisibleItemIndex()) * averageSize).toFloat() - state.firstVisibleItemScrollOffset
        } else {
            // A visible item's offset already accounts for scrolling, so it is used as is.
            offset = item.offset.toFloat()
        }
        return offset
    }

    /**
     * Delegates to the DataEncoder in `target` and returns its string form.
     */
    fun encode(value: Any): String = (target as com.google.firebase.encoders.DataEncoder).encode(value)

    fun firstVisibleItemIndex(): Int = (target as LazyListState).firstVisibleItemIndex

    override fun schedule(runnable: Runnable, delayMillis: Long): Future<*> =
        (target as ScheduledExecutorService).schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)

    /**
     * Runs the search through the repository and reduces each result item to its key and count. A
     * Failure is passed on with its original error.
     */
    suspend fun fetchSearchResults(search: Search): DomainResult<List<SearchCount>, Throwable> {
        val request = SearchRequest(search, 13, emptyList(), emptyList())
        return when (val queryResult = (target as SearchRepository).search(request)) {
            is Success -> {
                val items = (queryResult.value as SearchResponse).items as Iterable<SearchItem>
                // The `!!` throws NullPointerException for any item whose key is null, ending the
                // call instead of returning a Failure.
                val list = items.map { item ->
                    SearchCount(item.key!!, item.count)
                }
                Success(list)
            }
            is Failure -> Failure(queryResult.error)
        }
    }

    fun hideView(view: View) {
        // Only attached views are set to GONE, but the bar is dismissed either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as com.google.android.material.snackbar.BaseTransientBottomBar<*>).dismiss()
    }

    /**
     * Forwards to the ExecutorDelivery created by the Handler constructor, passing the runnable
     * along with the request and response.
     */
    fun postResponse(request: com.android.volley.Request<*>, response: com.android.volley.Response<*>, runnable: k6.a_2) {
        // The request is marked delivered before the response is posted to the handler.
        (target as com.android.volley.ExecutorDelivery).postResponse(request, response, runnable)
    }
}
