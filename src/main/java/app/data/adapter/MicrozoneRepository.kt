/*
 * Holds one untyped dependency, dao, and reads it as whatever type each member needs. This lets
 * one class query microzones grouped by macrozone, check a connection, forward network failures,
 * turn pointer data into changes, and apply window insets to a collapsing toolbar. Each member
 * casts dao only when it runs, so on a given instance only the members matching the stored type
 * work; the others throw ClassCastException. buildImageMap also updates dao, carrying each
 * pointer's last state from one call to the next, so its calls must come in event order. The
 * suspend members move their work to the IO dispatcher through block objects that receive this
 * repository.
 */
package app.data.adapter

import android.view.View

import com.google.android.material.appbar.CollapsingToolbarLayout

import gr.spitogatos.android.database.GeoDb_Impl

import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.FkMacrozonaAndGroupMicrozones

import java.io.IOException
import java.util.Objects

import ads.FetchByIdBlock
import app.location.GroupedLocality
import config.AppConfig
import dao.MicrozoneDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import remote.CheckConnectionBlock

/**
 * dao's type depends on the member: MicrozoneDao, MeasurementService, LongSparseArray, AppConfig or
 * CollapsingToolbarLayout.
 */
class MicrozoneRepository(@JvmField var dao: Any?) : NetworkCallback, A1.y_2 {

    constructor(dao: Any?, appConfig: AppConfig) : this(dao)

    /**
     * Leaves dao null, so any member that casts it to a non-null type throws; searchApi alone
     * returns null.
     */
    constructor() : this(null)

    /** The search service, for a repository of the saved searches. */
    val searchApi: Any? get() = dao

    /** The app config that the polygon parsers read, for the polygon repository. */
    val config: AppConfig get() = dao as AppConfig

    /** The access to the microzones, for a repository of the geo database. */
    val dataSource: MicrozoneDao get() = dao as MicrozoneDao

    @Suppress("UNCHECKED_CAST")
    suspend fun checkConnection(token: String): Any {
        // The block's result must be a Cj.Q_2. A result that is not successful is wrapped in
        // ApiServerException, and any Exception from the block or the cast becomes an ErrorResult
        // instead of propagating.
        return try {
            val res = withContext(
                kotlinx.coroutines.Dispatchers.IO,
                CheckConnectionBlock(this, token, null) as suspend CoroutineScope.() -> Any?
            ) as Cj.Q_2<*>
            if (!res.isSuccessful) ErrorResult(ApiServerException(res)) else SuccessResult(Unit)
        } catch (e: Exception) {
            ErrorResult(e)
        }
    }

    /** The same as [queryMicrozoneGroups], as the location filter names it. */
    fun groupByMacroZone(ids: Collection<*>): ArrayList<GroupedLocality> = queryMicrozoneGroups(ids)

    /**
     * Grouping happens in SQLite. With ids [3, 7, 9], where 3 and 7 share macrozone 1 and 9
     * belongs to macrozone 2, the result has two entries, (1, "3,7") and (2, "9"). The order
     * inside each group string is not fixed by the query. Each id is written into the SQL through
     * its toString, and an empty ids gives IN (), which SQLite accepts and which matches nothing.
     */
    fun queryMicrozoneGroups(ids: Collection<*>): ArrayList<GroupedLocality> {
        val sql = "SELECT fkMacrozona, group_concat(idMicrozona) as groupedMicrozones FROM Microzone WHERE idMicrozona IN (" +
                ids.joinToString(",") + ") GROUP BY fkMacrozona"
        val query = androidx.sqlite.db.SimpleSQLiteQuery(sql)
        val database: androidx.room.RoomDatabase = (dao as MicrozoneDao).database as GeoDb_Impl
        // Room's check that this blocking read isn't issued from within a suspending transaction;
        // it throws if it is.
        database.assertNotSuspendingTransaction()
        val cursor = I3.d_2.o(database, query, false)
        val rows: ArrayList<FkMacrozonaAndGroupMicrozones>
        try {
            val columnIndex2 = H2.u_2.k(cursor, "fkMacrozona")
            val columnIndex3 = H2.u_2.k(cursor, "groupedMicrozones")
            // Both columns are named in the SELECT above, so the -1 fallbacks below don't come
            // into play for this query.
            rows = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val fkMacrozona = if (columnIndex2 == -1) 0L else cursor.getLong(columnIndex2)
                val groupedMicrozones = if (columnIndex3 == -1) null else cursor.getString(columnIndex3)
                rows.add(FkMacrozonaAndGroupMicrozones(groupedMicrozones!!, fkMacrozona))
            }
        } finally {
            // Closed in finally, so a failure while reading rows still releases the cursor; the
            // conversion below works only from the copied rows.
            cursor.close()
        }
        val res = ArrayList<GroupedLocality>(rows.size)
        for (row in rows) {
            val fkMacrozona = row.fkMacrozona
            val groupedMicrozones = row.groupedMicrozones
            // GroupedLocality takes the group string first and the macrozone id second, the same
            // order as the row type.
            res.add(GroupedLocality(groupedMicrozones, fkMacrozona))
        }
        return res
    }

    /**
     * Passes every argument through unchanged, nulls included; dao must be a MeasurementService.
     */
    override fun onFailure(method: String?, code: Int, data: IOException?, errorResponseBody: ByteArray?, headers: Map<*, *>?) {
        (dao as MeasurementService).onNetworkResult(method, code, data, errorResponseBody, headers)
    }

    /**
     * Runs the lookup for the given id on the IO dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun runOnDispatcher(id: Long): Any? {
        // The block's result is returned as is, and nothing is caught, so its exceptions reach the
        // caller.
        return withContext(kotlinx.coroutines.Dispatchers.IO, FetchByIdBlock(this, id, null) as suspend CoroutineScope.() -> Any?)
    }

    // Turns the raw pointer data into changes, tracking the previous state of each pointer.
    fun buildImageMap(event: rc.a_2, positionCalculator: D0.A_2): io.sentry.internal.debugmeta.c_2 {
        // dao holds the state left by the previous call for each pointer id; it is read before
        // being updated below, so each change compares against the prior event. For example,
        // pointer 5 first seen down at time 100 gets previousTime 100 and previousDown false. Its
        // state is then stored, so a next event at time 116 gets previousTime 100 and previousDown
        // true.
        val pointers = event.a as ArrayList<*>
        val size = pointers.size
        val changes = androidx.collection.LongSparseArray<Any?>(size)
        val count = pointers.size
        for (i in 0 until count) {
            val data = pointers[i] as w0.v_2
            val id = data.a
            val previousPointers = this.dao as androidx.collection.LongSparseArray<Any?>
            val previous = previousPointers.get(id) as w0.u_2?
            val previousTime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state reports its own current time and position as the
            // previous ones, and counts as not having been down.
            if (previous == null) {
                previousTime = data.b
                previousPosition = data.d
                previousDown = false
            } else {
                previousPosition = positionCalculator.D(previous.b)
                previousTime = previous.a
                previousDown = previous.c
            }
            val historical = data.i
            val scrollDelta = data.j
            val originalPosition = data.k
            val pointerId = data.a
            changes.put(
                pointerId,
                w0.t_2(
                    pointerId, data.b, data.d, data.e, data.f,
                    previousTime, previousPosition, previousDown, data.g,
                    historical, scrollDelta, originalPosition
                )
            )
            val key = data.a
            val down = data.e
            // Only pointers still down keep state; lifting one removes its entry, so a later
            // pointer that reuses the id starts fresh.
            if (down) {
                previousPointers.put(key, w0.u_2(data.b, data.c, down))
            } else {
                previousPointers.remove(key)
            }
        }
        return io.sentry.internal.debugmeta.c_2(changes, event)
    }

    /**
     * The toolbar keeps the insets only when it fits system windows. requestLayout runs only when
     * the stored value actually changes, compared with Objects.equals so that null to null is no
     * change. The returned value comes from consumeSystemWindowInsets whichever branch ran.
     */
    override fun f(view: View, insets: A1.Q0_2): A1.Q0_2 {
        val toolbarLayout = this.dao as CollapsingToolbarLayout
        val newInsets: A1.Q0_2? = if (toolbarLayout.fitsSystemWindows) insets else null
        if (!Objects.equals(toolbarLayout.A, newInsets)) {
            toolbarLayout.A = newInsets
            toolbarLayout.requestLayout()
        }
        return insets.consumeSystemWindowInsets()
    }
}
