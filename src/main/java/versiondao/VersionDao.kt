package versiondao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.geo.version.domain.model.Version

/** The Version table of the geo [database]: one row a synced version, "geo" holding it. */
class VersionDao(val database: GeoDb_Impl) {

    /** Writes a [Version] row; a row with the same id is replaced. */
    val insertAdapter: EntityInsertionAdapter<Any?> = object : EntityInsertionAdapter<Any?>(database) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `Version` (`id`,`geo`) VALUES (nullif(?, 0),?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
            entity as Version
            statement.bindLong(1, entity.id.toLong())
            if (entity.version == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, entity.version)
            }
        }
    }
}
