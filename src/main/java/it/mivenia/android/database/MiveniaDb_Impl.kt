/*
 * Supplies Room's concrete implementation of MiveniaDb. It builds the SQLite open helper with the
 * schema's two identity hashes, watches six tables for changes, lists the migrations and hands out
 * DAO instances. Each DAO is created on first request and then reused for the life of this
 * database object. clearAllTables empties the same six tables the invalidation tracker watches in
 * one transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package it.mivenia.android.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import cache.MessageCacheDaos
import cache.MessageCacheDaos as MessageCacheDaos_Impl
import cache.SearchCacheDaos
import cache.SearchCacheDaos as SearchCacheDaos_Impl
import app.contacts.ContactDao
import app.contacts.ContactDao as ContactDao_Impl
import ad.datasource.AdDetailDao
import ad.datasource.AdDetailDao as AdDetailDao_Impl
import app.database.migrations.DatabaseMigration
import notifications.NotificationDao
import notifications.NotificationDao_Impl
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import search.SearchDao
import search.SearchDao_Impl
import util.AdsListUiState

class MiveniaDb_Impl : MiveniaDb() {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still produce a single
     * instance.
     */
    @JvmField
    val contactDao = lazy { ContactDao_Impl(this) }
    @JvmField
    val agentDao = lazy { SearchDao_Impl(this) }
    @JvmField
    val searchDao = lazy { AdDetailDao_Impl(this) }
    @JvmField
    val userDao = lazy { SearchCacheDaos_Impl(this) }
    @JvmField
    val adDao = lazy { MessageCacheDaos_Impl(this) }
    @JvmField
    val notificationDao = lazy { NotificationDao_Impl(this) }

    // Builds the open helper for this schema, identified by its identity hashes
    override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // On open, Room compares the identity hash stored in the database with these strings to
        // detect a schema mismatch; AdsListUiState(this) is passed as the helper's delegate.
        val callback = RoomOpenHelper(
            configuration,
            AdsListUiState(this),
            "f3f8fe72902e895e61a3662544c92d1e",
            "00b47abae5c71e9a072f6a0ede237f9a"
        )
        val context = configuration.context
        val openHelperConfiguration = SupportSQLiteOpenHelper.Configuration(context, configuration.name, callback, false, false)
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because no shadow tables or views are tracked, only the six named
        // tables.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, MutableSet<String>>(0)
        return InvalidationTracker(
            this, shadowTablesMap, viewTables,
            "Greylist", "Search", "AdDetail", "User", "Agent", "contacts"
        )
    }

    /** Empties every table in one transaction, then reclaims the file space. */
    override fun clearAllTables() {
        // Room throws here when called on the main thread.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            for (table in arrayOf("Greylist", "Search", "AdDetail", "User", "Agent", "contacts")) {
                db.execSQL("DELETE FROM `$table`")
            }
            super.setTransactionSuccessful()
        } finally {
            // endTransaction commits or rolls back, and the checkpoint and vacuum run in either
            // case.
            super.endTransaction()
            // The cursor is closed at once because only the checkpoint's side effect is needed.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside an open transaction, so it is skipped when a caller's
            // outer transaction is still active.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Every DAO maps to an empty list, meaning none of them requires a type converter.
        val map = HashMap<Class<*>, List<Class<*>>>()
        map[ContactDao::class.java] = emptyList()
        map[SearchDao::class.java] = emptyList()
        map[AdDetailDao::class.java] = emptyList()
        map[SearchCacheDaos::class.java] = emptyList()
        map[MessageCacheDaos::class.java] = emptyList()
        map[NotificationDao::class.java] = emptyList()
        return map
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // The migrations are handed to Room in the order they are added here.
        val migrations = mutableListOf<Migration>()
        migrations.add(DatabaseMigration(0))
        migrations.add(DatabaseMigration(1))
        migrations.add(DatabaseMigration(2))
        migrations.add(DatabaseMigration(28, 29, 3))
        migrations.add(DatabaseMigration(29, 30, 4))
        migrations.add(DatabaseMigration(5))
        return migrations
    }

    override fun getSearchDao(): AdDetailDao = searchDao.value

    override fun getAdDao(): MessageCacheDaos = adDao.value

    override fun getNotificationDao(): NotificationDao = notificationDao.value

    override fun getContactDao(): ContactDao = contactDao.value

    override fun getAgentDao(): SearchDao = agentDao.value

    override fun getUserDao(): SearchCacheDaos = userDao.value
}
