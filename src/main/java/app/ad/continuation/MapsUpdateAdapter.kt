package app.ad.continuation

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.maps.domain.model.Maps

/**
 * Updates the rows of the entity that [kind] names in the geo database: 0 a map of the Maps table,
 * found by its idCartina. An entity of another type throws ClassCastException.
 */
class MapsUpdateAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {

    override fun createQuery(): String = when (kind) {
        0 -> "UPDATE OR ABORT `Maps` SET `_id` = ?,`idCartina` = ?,`version` = ?,`type` = ?,`disabled` = ? WHERE `idCartina` = ?"
        else -> throw IllegalStateException("Unknown update kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        when (kind) {
            0 -> {
                val maps = entity as Maps
                MapsColumns.bind(statement, maps)
                statement.bindLong(6, maps.idCartina)
            }
            else -> throw IllegalStateException("Unknown update kind $kind")
        }
    }
}

/** Binds the columns of a Maps row, in table order, to the first five parameters. */
internal object MapsColumns {

    fun bind(statement: SupportSQLiteStatement, maps: Maps) {
        val id = maps._id
        if (id == null) statement.bindNull(1) else statement.bindLong(1, id)
        statement.bindLong(2, maps.idCartina)
        val version = maps.version
        if (version == null) statement.bindNull(3) else statement.bindString(3, version)
        val type = maps.type
        if (type == null) statement.bindNull(4) else statement.bindString(4, type)
        val disabled = maps.disabled
        if (disabled == null) statement.bindNull(5) else statement.bindLong(5, if (disabled) 1L else 0L)
    }
}
