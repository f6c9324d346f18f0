package app.greylist.datasource.disk

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import it.mivenia.android.model.entity.Greylist

/**
 * The `Greylist` table of the app database: the hidden-ad marks of the stored ads, one row per
 * AdDetail row ([Greylist.adDbId]), waiting to be sent to the services.
 */
class GreylistDiskDataSource(private val database: RoomDatabase) {

    /** A read of one greylist row: [valueOrNull] is null when the ad has no row. */
    class Lookup(val valueOrNull: Greylist?)

    /** The greylist row of the stored ad whose AdDetail row id is [adDbId]. */
    operator fun get(adDbId: Long): Lookup {
        val cursor = database.query("SELECT `_id`, `ad_db_id`, `status` FROM Greylist WHERE ad_db_id = ?", arrayOf<Any?>(adDbId))
        return cursor.use {
            Lookup(
                if (it.moveToFirst()) {
                    Greylist(
                        id = if (it.isNull(0)) null else it.getLong(0),
                        adDbId = if (it.isNull(1)) null else it.getLong(1),
                        status = it.getInt(2),
                    )
                } else {
                    null
                },
            )
        }
    }

    /**
     * Writes [greylist], replacing the row with the same id; gives it back with its row id, or null
     * when the write failed.
     */
    fun persist(greylist: Greylist): Greylist? {
        val values = ContentValues().apply {
            put("_id", greylist.id)
            put("ad_db_id", greylist.adDbId)
            put("status", greylist.status)
        }
        val rowId = database.openHelper.writableDatabase.insert("Greylist", SQLiteDatabase.CONFLICT_REPLACE, values)
        return if (rowId == -1L) null else greylist.copy(id = rowId)
    }
}
