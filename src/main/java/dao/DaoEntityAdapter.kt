package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.zone.domain.model.Zone

/**
 * The insertion adapter of a geo database table, by kind: 17 writes the zones (macrozones), a row
 * with the same id being replaced.
 */
class DaoEntityAdapter(database: RoomDatabase, private val kind: Int) {

    private val adapter = object : EntityInsertionAdapter<Any?>(database) {

        override fun createQuery(): String = when (kind) {
            17 -> "INSERT OR REPLACE INTO `Zone` (`idMacrozona`,`nome`,`fkComune`,`disabled`,`i18n`,`activeMask`,`numZona`) VALUES (?,?,?,?,?,?,?)"
            else -> throw IllegalStateException("No geo table for adapter kind $kind")
        }

        override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
            bindZone(statement, entity as Zone)
        }
    }

    /** Writes [entity] and gives its row id, -1 when nothing was written. */
    fun insert(entity: Any?): Long = adapter.insertAndReturnId(entity)

    companion object {

        /** Binds the seven columns of a Zone row, in table order, from the first parameter on. */
        @JvmStatic
        fun bindZone(statement: SupportSQLiteStatement, zone: Zone) {
            statement.bindLong(1, zone.id)
            val name = zone.name
            if (name == null) statement.bindNull(2) else statement.bindString(2, name)
            statement.bindLong(3, zone.municipalityId)
            statement.bindLong(4, if (zone.disabled) 1L else 0L)
            val i18n = zone.i18n
            if (i18n == null) statement.bindNull(5) else statement.bindString(5, i18n)
            statement.bindLong(6, zone.activeMask.toLong())
            statement.bindLong(7, zone.zoneNumber.toLong())
        }
    }
}
