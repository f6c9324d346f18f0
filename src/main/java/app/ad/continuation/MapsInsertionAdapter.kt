package app.ad.continuation

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.maps.domain.model.Maps

/**
 * Inserts the rows of the entity that [kind] names into the geo database: 0 a map of the Maps
 * table (replacing the stored one). An entity of another type throws ClassCastException.
 */
class MapsInsertionAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<Any?>(database) {

    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `Maps` (`_id`,`idCartina`,`version`,`type`,`disabled`) VALUES (?,?,?,?,?)"
        else -> throw IllegalStateException("Unknown insert kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            0 -> MapsColumns.bind(statement, entity as Maps)
            else -> throw IllegalStateException("Unknown insert kind $kind")
        }
    }
}
