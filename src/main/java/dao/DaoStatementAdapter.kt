package dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import it.mivenia.android.geo.zone.domain.model.Zone

/**
 * The update adapter of a geo database table, by kind: 8 rewrites a zone (macrozone) row found by
 * its id.
 */
class DaoStatementAdapter(database: RoomDatabase, private val kind: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {

    override fun createQuery(): String = when (kind) {
        8 -> "UPDATE OR ABORT `Zone` SET `idMacrozona` = ?,`nome` = ?,`fkComune` = ?,`disabled` = ?,`i18n` = ?,`activeMask` = ?,`numZona` = ? WHERE `idMacrozona` = ?"
        else -> throw IllegalStateException("No geo table for statement kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val zone = entity as Zone
        DaoEntityAdapter.bindZone(statement, zone)
        statement.bindLong(8, zone.id)
    }

    /** Rewrites the row of [entity] and gives how many rows changed. */
    fun update(entity: Any?): Int = handle(entity)
}
