package gr.spitogatos.android.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.ZoneDao

/**
 * The implementation of [GeoDb] that Room.databaseBuilder looks up by name. The database is first
 * copied from the bundled asset; its tables are the ones the geo queries of the app read, each
 * with the columns they read.
 */
class GeoDb_Impl : GeoDb() {

    private val zoneDao = lazy { ZoneDao(this) }

    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(configuration, Schema(this), IDENTITY_HASH, IDENTITY_HASH)
        val openHelperConfiguration = SupportSQLiteOpenHelper.Configuration(
            configuration.context, configuration.name, callback, false, false
        )
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), *TABLE_COLUMNS.keys.toTypedArray())

    /** Empties every table in one transaction, then reclaims the file space. */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            for (table in TABLE_COLUMNS.keys) {
                db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun getZones(): ZoneDao = zoneDao.value

    /** Runs the callbacks of the builder on the new database. */
    internal fun onCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    /** Starts tracking table changes on the opened database, then runs the callbacks. */
    internal fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    /** Creates, drops and checks the geo tables for the open helper. */
    private class Schema(private val database: GeoDb_Impl) : RoomOpenHelper.Delegate(VERSION) {

        override fun createAllTables(db: SupportSQLiteDatabase) {
            for ((table, columns) in TABLE_COLUMNS) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `$table` (${columns.joinToString { "`$it`" }})")
            }
        }

        override fun dropAllTables(db: SupportSQLiteDatabase) {
            for (table in TABLE_COLUMNS.keys) {
                db.execSQL("DROP TABLE IF EXISTS `$table`")
            }
        }

        override fun onCreate(db: SupportSQLiteDatabase) {
            database.onCreated(db)
        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            database.onOpened(db)
        }

        /**
         * The copied database must hold every table with at least the columns the queries read;
         * the first one that lacks some makes it invalid, naming what was expected and found.
         */
        override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
            for ((table, columns) in TABLE_COLUMNS) {
                val found = TableInfo.read(db, table).columns.keys
                if (!found.containsAll(columns)) {
                    return RoomOpenHelper.ValidationResult(
                        false,
                        "$table(gr.spitogatos.android.database.GeoDb).\n Expected:\n$columns\n Found:\n$found"
                    )
                }
            }
            return RoomOpenHelper.ValidationResult(true, null)
        }
    }

    private companion object {
        const val VERSION = 1

        /** Names this schema when Room records it in the database. */
        const val IDENTITY_HASH = "gr.spitogatos.android.database.GeoDb"

        val TABLE_COLUMNS = linkedMapOf(
            "Country" to listOf("idNazione"),
            "Region" to listOf("idRegione", "fkNazione", "nome"),
            "Province" to listOf("fkProvincia", "nome", "fkRegione", "active_mask", "disabled", "i18n"),
            "City" to listOf(
                "idComune", "nome", "fkProvincia", "numzone", "fkTipoMacrozoneComune", "capoluogo",
                "disabled", "active_mask", "i18n", "order_field"
            ),
            "Zone" to listOf("idMacrozona", "nome", "fkComune", "disabled", "i18n", "activeMask", "numZona"),
            "Microzone" to listOf("idMicrozona", "fkMacrozona", "nome", "i18n"),
            "Metro" to listOf("id", "name", "label", "fkCity", "activeMask"),
            "MetroStation" to listOf("id", "name", "latitude", "longitude", "enabled", "fkMetro", "stopNumber"),
            "Maps" to listOf("_id", "idCartina", "version", "type", "disabled"),
            "Version" to listOf("id", "geo"),
        )
    }
}
