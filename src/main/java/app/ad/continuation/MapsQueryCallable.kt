/*
 * Reads the rows of a prepared Room query on the geo database into Maps objects. call switches on
 * kind, where 0 is the only known kind, and any other kind throws before the database is touched.
 * The cursor is closed and the query released in a finally block, so both are freed even when a
 * column is missing or a row fails to read. The same query must therefore not be run through this
 * callable again.
 */
package app.ad.continuation

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDatabase
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.geo.maps.domain.model.Maps
import java.util.concurrent.Callable

/**
 * Runs [query] on the geo database of [dao] (a Maps DAO, StateHolder kind 0) and reads its rows as
 * [kind] says: 0 the maps of the Maps table. The query is released once read.
 */
class MapsQueryCallable(
    private val kind: Int,
    private val dao: StateHolder,
    private val query: RoomSQLiteQuery,
) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        0 -> readMaps()
        else -> throw IllegalStateException("Unknown query kind $kind")
    }

    private fun readMaps(): List<Maps> {
        // The dao's primary must be a GeoDb_Impl or the cast throws; false leaves the cursor
        // uncopied, and no cancellation signal is passed.
        val cursor = queryDatabase(dao.primary as GeoDb_Impl, query, false, null)
        try {
            // Indexes are looked up once by name, before the loop; a column the query does not
            // select throws here.
            val idColumn = getColumnIndexOrThrow(cursor, "_id")
            val idCartinaColumn = getColumnIndexOrThrow(cursor, "idCartina")
            val versionColumn = getColumnIndexOrThrow(cursor, "version")
            val typeColumn = getColumnIndexOrThrow(cursor, "type")
            val disabledColumn = getColumnIndexOrThrow(cursor, "disabled")
            // Sized to the row count, so the list never grows while it is filled.
            val maps = ArrayList<Maps>(cursor.count)
            while (cursor.moveToNext()) {
                // idCartina is read without an isNull check, so a NULL there reads as 0; disabled
                // maps 0 to false, any other value to true, and NULL to null.
                maps.add(
                    Maps(
                        if (cursor.isNull(idColumn)) null else cursor.getLong(idColumn),
                        cursor.getLong(idCartinaColumn),
                        if (cursor.isNull(versionColumn)) null else cursor.getString(versionColumn),
                        if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn),
                        if (cursor.isNull(disabledColumn)) null else cursor.getInt(disabledColumn) != 0,
                    )
                )
            }
            return maps
        } finally {
            cursor.close()
            query.release()
        }
    }
}
