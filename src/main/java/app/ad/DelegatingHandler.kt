package app.ad

import A.O_2
import A.P_2
import A.k0_2
import A.l0_2
import A.p_2
import A.w_2
import A.z_2

import A1.R0_2
import A1.S0_2
import A1.U0_2
import A1.w0_2

import Cj.m

import F3.t_2

import H.q_2

import H2.u_2

import I3.d_2

import Ij.k_2
import Ij.l

import Nj.f_2

import O4.n_2

import P2.e_2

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

import geodb.GeoAdapter
import geodb.GeoQueryCallable
import geodb.GeoStatement

import gr.spitogatos.android.database.GeoDb_Impl

import app.http.body.K_2

import io.sentry.L_2

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.Failure
import it.mivenia.android.domain.Success
import it.mivenia.android.geo.province.data.ProvinceNotFoundException
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

import itemmodel.Item

import j4.c_2

import java.io.IOException
import java.io.StringWriter
import java.util.Optional
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import k.y_2

import o2.C_2
import o2.E_2

import provincedb.ProvinceDao

import searchmodel.SearchCount
import searchmodel.SearchItem
import searchmodel.SearchRequest
import searchmodel.SearchResponse

import searchrepo.SearchRepository

import selection.ItemAdapter
import selection.ItemFragment
import selection.OnItemClickListener

import x.I_2
import x.v_2

/**
 * What target holds depends on the constructor and kind. Each method casts target to the type it
 * needs, so calling a method on the wrong kind throws ClassCastException.
 */
class DelegatingHandler(
    target: Any?,
    @JvmField val kind: Int,
) : w_2, m, k_2, OnItemClickListener, l, i_2, n_2, L_2, c_2, p.w_2 {
    @JvmField
    var target: Any? = target

    /**
     * Kind 15 holds a map, 24 a single-thread scheduler, 25 nothing, and any other kind the shared
     * preferences.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            15 -> {
                target = x.E_2<Any, Any>()
            }
            24 -> {
                val service = Executors.newSingleThreadScheduledExecutor(io.sentry.u_2(1))
                target = service
            }
            25 -> {
            }
            else -> {
                val sharedPreferences: SharedPreferences = t_2.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                target = sharedPreferences
            }
        }
    }

    constructor(source: P2.k_2) : this(source.a as Z5.j_2, 3)

    constructor(handler: Handler) : this(Cj.a_2(handler), 5)

    constructor(database: GeoDb_Impl) : this(database, 0) {
        GeoStatement(database, 8)
        GeoAdapter(database, 2)
    }

    constructor(window: Window, view: View) : this(null, 2) {
        val keyboardController = K4.i_2(view)
        val sdkInt = Build.VERSION.SDK_INT
        // SDK 30 and later control insets through window.insetsController. Older versions fall
        // back by API level.
        if (sdkInt >= 30) {
            val controller = U0_2(window.insetsController, keyboardController)
            controller.c = window
            target = controller
        } else if (sdkInt >= 26) {
            target = S0_2(window, keyboardController)
        } else {
            target = R0_2(window, keyboardController)
        }
    }

    fun findProvince(idProvince: String): DomainResult<Province, Throwable> {
        val dao = target as ProvinceDao
        val query: E_2 = e_2.e(
            1,
            "\n            SELECT * FROM Province \n            WHERE fkProvincia = ?\n            AND disabled = 0\n            AND (active_mask = 1 OR active_mask = 3)\n            ",
        )
        query.m(1, idProvince)
        val database: C_2 = dao.database
        database.b()
        val cursor: Cursor = d_2.o(database, query, false)
        var province: Province? = null
        try {
            val fkProvinciaIndex = u_2.l(cursor, "fkProvincia")
            val nomeIndex = u_2.l(cursor, "nome")
            val fkRegioneIndex = u_2.l(cursor, "fkRegione")
            val activeMaskIndex = u_2.l(cursor, "active_mask")
            val disabledIndex = u_2.l(cursor, "disabled")
            val i18nIndex = u_2.l(cursor, "i18n")
            // Only the first matching row is read. Only enabled provinces with active_mask 1 or 3
            // match.
            if (cursor.moveToFirst()) {
                val row = Province()
                row.fkProvincia = cursor.getString(fkProvinciaIndex)
                row.nome = cursor.getString(nomeIndex)
                row.fkRegione = cursor.getString(fkRegioneIndex)
                row.activeMask = cursor.getInt(activeMaskIndex)
                row.disabled = cursor.getInt(disabledIndex) != 0
                row.i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                province = row
            }
        } finally {
            cursor.close()
            query.h()
        }
        // When no row matches, a Failure is returned rather than null.
        return if (province != null) {
            Success(province)
        } else {
            Failure(ProvinceNotFoundException("Province with id: $idProvince not found"))
        }
    }

    suspend fun getProvinces(): DomainResult<List<Province>, Throwable> {
        val dao = target as ProvinceDao
        val query: E_2 = e_2.e(0, "SELECT * FROM Province WHERE disabled = 0 AND (active_mask = 1 OR active_mask = 3)")
        val signal = CancellationSignal()
        val callable = GeoQueryCallable(4, dao, query)
        val provinces = J3.i_2.r(dao.database, signal, callable) as List<Province>
        // An empty result is reported as a Failure, not as an empty Success.
        return if (provinces.isNotEmpty()) {
            Success(provinces)
        } else {
            Failure(ProvinceNotFoundException("Provinces are not found", 0))
        }
    }

    fun removeMapping(key: Any?, scope: Any?): Boolean {
        val map = target as x.E_2<Any, Any>
        // A missing key returns false. A set value loses the key once set.b() holds after removal.
        val value = map.b(key) ?: return false
        if (value is I_2<*>) {
            val set = value as I_2<Any?>
            val removed = set.j(scope)
            if (removed && set.b()) {
                map.g(key)
            }
            return removed
        }
        if (value == scope) {
            map.g(key)
            return true
        }
        return false
    }

    fun removeScope(scope: Any?) {
        val map = target as x.E_2<Any, Any>
        val metadata = map.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slot = metadata[groupIndex]
                // Each control byte below 0x80 marks an occupied slot of the group.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group scans 8 slots except the one at lastIndex, which scans 7: with
                    // lastIndex 2, group 0 gives inv(-2) = 1, ushr 31 = 0, so 8; group 2 gives
                    // inv(0) = -1, ushr 31 = 1, so 7.
                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until slotCount) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (groupIndex shl 3) + slotIndex
                            val value = map.c[index]
                            // A set entry is dropped only when set.b() holds after removing scope,
                            // the same test removeMapping applies before dropping a key; a single
                            // value is dropped only when it is this exact scope.
                            val removed = if (value is I_2<*>) {
                                val set = value as I_2<Any?>
                                set.j(scope)
                                set.b()
                            } else {
                                value === scope
                            }
                            if (removed) {
                                map.h(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    // Only the group at lastIndex has fewer than 8 slots, so reaching it ends the
                    // walk.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (groupIndex == lastIndex) {
                    return
                }
                groupIndex++
            }
        }
    }

    fun setOption8Enabled(enabled: Boolean) {
        val outer = target as DelegatingHandler
        try {
            val delegate: b5.a_2 = outer.target as n5.d_2
            val parcel = delegate.I()
            // The flag goes across the binder as an int, 1 for true and 0 for false. The
            // transaction code selects the option.
            parcel.writeInt(if (enabled) 1 else 0)
            delegate.M(parcel, 8)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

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

    override fun c(converter: Dj.e_2): l0_2 {
        val config = target as P_2
        val keyframes = config.b
        val timestamps = v_2(keyframes.e + 2)
        // The capacity is two more than the keyframe count to leave room for the 0 and config.a
        // entries added below.
        val infoMap = x.w_2<k0_2>(keyframes.e)
        val keys = keyframes.b
        val values = keyframes.c
        val metadata = keyframes.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slot = metadata[groupIndex]
                // Each control byte below 0x80 marks an occupied slot of the group.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Same slot count rule as in removeScope: 8 slots per group, 7 at lastIndex.
                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until slotCount) {
                        if ((slot and 0xffL) < 128L) {
                            val index = (groupIndex shl 3) + slotIndex
                            val time = keys[index]
                            val keyframe = values[index] as O_2
                            timestamps.b(time)
                            infoMap.h(
                                time,
                                k0_2(
                                    (converter.b as Function1<Any?, Any?>).invoke(keyframe.a) as p_2,
                                    keyframe.b,
                                    keyframe.c,
                                ),
                            )
                        }
                        slot = slot shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (groupIndex == lastIndex) {
                    break
                }
                groupIndex++
            }
        }
        // Time 0 is always present: when no keyframe has it, every entry shifts right one place
        // and 0 goes in front.
        if (!keyframes.a(0)) {
            val size = timestamps.b
            if (size < 0) {
                throw IndexOutOfBoundsException("Index 0 must be in 0.." + timestamps.b)
            }
            timestamps.c(size + 1)
            val content = timestamps.a
            val currentSize = timestamps.b
            if (currentSize != 0) {
                content.copyInto(content, 1, 0, currentSize)
            }
            content[0] = 0
            timestamps.b++
        }
        // The end time config.a is appended when no keyframe has it. With keys {300, 150} and
        // config.a 500 the sorted result is [0, 150, 300, 500].
        if (!keyframes.a(config.a)) {
            timestamps.b(config.a)
        }
        val content = timestamps.a
        val size = timestamps.b
        content.sort(0, size)
        return l0_2(timestamps, infoMap, config.a, z_2.b)
    }

    override fun a(): Int = (target as ExtendedScrollFloatingActionButton).collapsedSize

    @Throws(RemoteException::class)
    override fun accept(client: Any?, taskSource: Any?) {
        when (kind) {
            14 -> {
                val clientImpl: P4.e_2 = client as R4.c_2
                val completion = taskSource as w5.k_2<Any?>
                val service: b5.a_2 = clientImpl.t() as R4.a_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.g)
                val data = target as P4.p_2?
                if (data == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY, so there is no reply parcel and the call does
                    // not wait for the remote side. The parcel is recycled even if transact
                    // throws.
                    service.f.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                // The task completes with null as soon as the call is sent.
                completion.b(null)
            }
            else -> {
                val completion = taskSource as w5.k_2<Any?>
                val clientImpl: P4.e_2 = client as g5.j_2
                val request = target as l5.g_2
                val service: b5.a_2 = clientImpl.t() as B_2
                val callback = g5.d_2(0, completion)
                val parcel = service.I()
                g5.b_2.b(parcel, request)
                parcel.writeStrongBinder(callback)
                parcel.writeString(null)
                service.M(parcel, 63)
            }
        }
    }

    override fun b(): Int = (target as ExtendedScrollFloatingActionButton).collapsedSize

    override fun e(menu: p.l, allMenusAreClosing: Boolean) {
        val rootMenu = menu.k()
        // When a submenu closes, the panel is looked up by its root menu, because that is the menu
        // a panel holds.
        val isSubMenu = rootMenu !== menu
        val closedMenu = if (isSubMenu) rootMenu else menu
        val delegate = target as k.z_2
        val panels = delegate.L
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
            if (isSubMenu) {
                delegate.r(panel.a, panel, rootMenu)
                delegate.t(panel, true)
            } else {
                delegate.t(panel, allMenusAreClosing)
            }
        }
    }

    override fun g(count: Long) {
        // Requests for zero or fewer items are ignored.
        if (count > 0L) {
            val subscription = target as Nj.I_2
            f_2.c(subscription.j, count)
            subscription.i()
        }
    }

    override fun h(): Int = (target as ExtendedScrollFloatingActionButton).collapsedPadding

    override fun i(key: Any?): Any? {
        val typedKey = key as K_2
        // A null lookup result becomes an empty Optional rather than null.
        return Optional.ofNullable((target as m).i(typedKey))
    }

    /**
     * Locking on the executor keeps this check consistent with a shutdown running in j.
     */
    override fun isClosed(): Boolean = synchronized(target as ScheduledExecutorService) {
        (target as ScheduledExecutorService).isShutdown
    }

    override fun j(timeoutMillis: Long) {
        synchronized(target as ScheduledExecutorService) {
            if (!(target as ScheduledExecutorService).isShutdown) {
                (target as ScheduledExecutorService).shutdown()
                try {
                    // If tasks have not finished within timeoutMillis, they are cancelled with
                    // shutdownNow.
                    if (!(target as ScheduledExecutorService).awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
                        (target as ScheduledExecutorService).shutdownNow()
                    }
                } catch (e: InterruptedException) {
                    (target as ScheduledExecutorService).shutdownNow()
                    // The interrupt flag is restored so callers can still see the interruption.
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun onItemClick(position: Int) {
        val adapter = target as ItemAdapter
        // position must be a valid index into adapter.items. With no click handler the click is
        // ignored.
        val item = adapter.items[position] as Item
        val handler = adapter.itemClickHandler
        if (handler != null) {
            (handler.fragment as ItemFragment).viewModel.onItemSelected(item)
        }
    }

    override fun m(): ViewGroup.LayoutParams {
        val button = target as ExtendedScrollFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    override fun o(): Int = (target as ExtendedScrollFloatingActionButton).collapsedPadding

    override fun onError(e: Throwable) {
        (target as Ri.h_2<Any?>).resumeWith(Result.failure(e))
    }

    override fun p() {
    }

    override fun q(value: Any?) {
        (target as Ri.h_2<Any?>).resumeWith(Result.success(value))
    }

    override fun r(menu: p.l): Boolean {
        // Only a root menu reports the open callback. The method returns true in every case.
        if (menu === menu.k()) {
            val delegate = target as k.z_2
            if (delegate.F) {
                val callback = delegate.l.callback
                if (callback != null && !delegate.Q) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    fun putValue(key: Any, scope: Any) {
        val map = target as x.E_2<Any, Any>
        val index = map.e(key)
        // A negative index means the key is absent, and its inv() is the slot to insert into, so
        // -5 inserts at 4.
        val isNew = index < 0
        val existing = if (isNew) null else map.c[index]
        // One scope is stored bare. A second, different scope turns the entry into a set holding
        // both, and adding the same scope again changes nothing.
        var value: Any = scope
        if (existing != null) {
            value = if (existing is I_2<*>) {
                (existing as I_2<Any>).d(scope)
                existing
            } else if (existing !== scope) {
                val set = I_2<Any>()
                set.d(existing)
                set.d(scope)
                set
            } else {
                existing
            }
        }
        if (isNew) {
            val insertIndex = index.inv()
            map.b[insertIndex] = key
            map.c[insertIndex] = value
        } else {
            map.c[index] = value
        }
    }

    override fun submit(runnable: Runnable): Future<*> =
        (target as ScheduledExecutorService).submit(runnable)

    fun computeOffset(index: Int): Float {
        val state = target as H.z_2
        val layoutInfo = state.h()
        // With no visible items there is nothing to measure from, so the offset is 0.
        if ((layoutInfo.j as List<*>).isEmpty()) {
            return 0.0f
        }
        val visibleItems = layoutInfo.j as List<*>
        val size = visibleItems.size
        var found: Any? = null
        var position = 0
        while (position < size) {
            val candidate = visibleItems[position]
            if (((candidate as H.g_2) as q_2).a == index) {
                found = candidate
                break
            }
            position++
        }
        val item = found as H.g_2?
        val offset: Float
        // An item that is not visible gets an estimate from the average visible size. A visible
        // item returns its exact offset.
        if (item == null) {
            val count = visibleItems.size
            var totalSize = 0
            for (itemIndex in 0 until count) {
                totalSize += ((visibleItems[itemIndex] as H.g_2) as q_2).l
            }
            // Integer division: sizes 100, 120 and 140 give 360 / 3 = 120, plus spacing p of 8
            // gives 128, so index 10 with first visible index 4 estimates 6 * 128 minus the scroll
            // amount from j().
            val averageSize = totalSize / visibleItems.size + layoutInfo.p
            offset = ((index - firstVisibleItemIndex()) * averageSize).toFloat() - (state.d.c as S.c0_2).j()
        } else {
            offset = (item as q_2).k.toFloat()
        }
        return offset
    }

    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = target as M6.d_2
            val jsonWriter = M6.e_2(writer, config.a, config.b, config.c, config.d)
            jsonWriter.h(value)
            jsonWriter.j()
            jsonWriter.b.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    fun firstVisibleItemIndex(): Int = ((target as H.z_2).d.b as S.c0_2).j()

    override fun w(runnable: Runnable, delayMillis: Long): Future<*> =
        (target as ScheduledExecutorService).schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)

    suspend fun fetchSearchResults(search: Search): DomainResult<List<SearchCount>, Throwable> {
        val request = SearchRequest(search, 13, emptyList(), emptyList())
        return when (val queryResult = (target as SearchRepository).search(request)) {
            is Success -> {
                val items = (queryResult.value as SearchResponse).items as Iterable<SearchItem>
                val list = items.map { item ->
                    SearchCount(item.key!!, item.count)
                }
                Success(list)
            }
            is Failure -> Failure(queryResult.error)
        }
    }

    fun hideView(view: View) {
        // Only attached views are set to GONE, but b(0) runs either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as Z5.h_2).b(0)
    }

    fun postResponse(request: E3.j_2, response: E3.n_2, runnable: k6.a_2) {
        // The request is marked delivered before the response is posted to the executor.
        request.markDelivered()
        request.addMarker("post-response")
        (target as Cj.a_2).execute(w0_2(request, response, runnable, 1))
    }
}
