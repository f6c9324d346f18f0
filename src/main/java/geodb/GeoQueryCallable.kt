/*
 * Runs a prepared Room query on the geo database and maps its rows to Province objects when kind
 * is 4; any other kind throws. readProvinces looks up each column by name once, then walks the
 * cursor and fills one Province per row. The cursor is closed and the query released in a finally
 * block, so both happen even when reading fails.
 */
package geodb

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDatabase
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.geo.province.domain.model.Province
import java.util.concurrent.Callable

/**
 * Runs [query] on the geo database [database] and reads its rows as [kind] says: 4 the provinces
 * of the Province table. The query is released once read.
 */
class GeoQueryCallable(
    private val kind: Int,
    private val database: GeoDb_Impl,
    private val query: RoomSQLiteQuery,
) : Callable<Any?> {

    override fun call(): Any? = when (kind) {
        4 -> readProvinces()
        else -> throw IllegalStateException("Unknown query kind $kind")
    }

    private fun readProvinces(): List<Province> {
        // The false means the cursor is not copied, and there is no cancellation signal.
        val cursor = queryDatabase(database, query, false, null)
        try {
            // Each index is looked up once, before the loop; a missing column throws.
            val fkProvinciaIndex = getColumnIndexOrThrow(cursor, "fkProvincia")
            val nomeIndex = getColumnIndexOrThrow(cursor, "nome")
            val fkRegioneIndex = getColumnIndexOrThrow(cursor, "fkRegione")
            val activeMaskIndex = getColumnIndexOrThrow(cursor, "active_mask")
            val disabledIndex = getColumnIndexOrThrow(cursor, "disabled")
            val i18nIndex = getColumnIndexOrThrow(cursor, "i18n")
            // Sized to the row count, so a query with no rows gives an empty list.
            val provinces = ArrayList<Province>(cursor.count)
            while (cursor.moveToNext()) {
                provinces.add(
                    Province().apply {
                        fkProvincia = cursor.getString(fkProvinciaIndex)
                        nome = cursor.getString(nomeIndex)
                        fkRegione = cursor.getString(fkRegioneIndex)
                        activeMask = cursor.getInt(activeMaskIndex)
                        // Any nonzero value counts as disabled.
                        disabled = cursor.getInt(disabledIndex) != 0
                        // Only i18n is checked for null before reading; the other text columns are
                        // read as they come.
                        i18n = if (cursor.isNull(i18nIndex)) null else cursor.getString(i18nIndex)
                    }
                )
            }
            return provinces
        } finally {
            // Closes the cursor before releasing the query, on success and on failure alike.
            cursor.close()
            query.release()
        }
    }
}
