/*
 * Describes the version-33 schema of the MiveniaDb database to Room's open helper. A new database
 * gets its tables by running CREATE_STATEMENTS in order, and a drop removes every table named in
 * TABLE_COLUMNS. The create and open callbacks are handed on to the database, and an upgraded one
 * first gets the attachments table. Validation compares each table's column names with
 * TABLE_COLUMNS. The two companion lists must agree: a table that is created but not listed is
 * never dropped or checked, and a listed table that is not created fails validation on a new
 * database.
 */
package util

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import it.mivenia.android.database.MiveniaDb

/**
 * The schema of [database] at its current version, as its open helper creates, drops and checks
 * it. The tables match the ones that the migrations leave behind.
 */
class AdsListUiState(private val database: MiveniaDb) : RoomOpenHelper.Delegate(33) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // Statements run in list order, and each index follows its table's CREATE, because an
        // index on a table that does not exist yet fails.
        for (statement in CREATE_STATEMENTS) {
            db.execSQL(statement)
        }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLE_COLUMNS.keys) {
            // Only the listed tables are dropped, and SQLite drops their indexes with them. IF
            // EXISTS lets this run on a database that lacks some of them, such as an old one
            // without attachments.
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Lets MiveniaDb act on a database it has just created.
        database.onCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Lets MiveniaDb act on each database it opens.
        database.onOpened(db)
    }

    /**
     * No migration adds the attachments table, so a database upgraded from an older version gets it
     * here, before the migrations run and the schema is checked.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing attachments table and its rows untouched, so every
        // upgrade can run this.
        db.execSQL(CREATE_ATTACHMENTS)
    }

    /**
     * Each table must hold exactly the expected columns; the first one that differs makes the
     * schema invalid, with the expected and found column names as the message.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Tables are checked in TABLE_COLUMNS order, so the reported table is the earliest one in
        // that list that fails.
        for ((table, columns) in TABLE_COLUMNS) {
            // TableInfo reads the columns that the database really has; a missing table gives an
            // empty key set, which never equals the expected names.
            val found = TableInfo.read(db, table).columns.keys
            // Only the names are compared, as sets: order, types, defaults, indexes and foreign
            // keys are not checked. Greylist with status, _id, ad_db_id passes, while one extra or
            // missing column fails.
            if (found != columns.toSet()) {
                // The message names the table with the database class and lists the expected
                // names, then the found ones.
                return RoomOpenHelper.ValidationResult(
                    false,
                    "$table(it.mivenia.android.database.MiveniaDb).\n Expected:\n$columns\n Found:\n$found"
                )
            }
        }
        // Reached only when all seven tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
    }

    private companion object {

        /**
         * A linked map keeps this order for both dropping and validation. Each column list must
         * name exactly the columns of that table's CREATE statement in CREATE_STATEMENTS or
         * CREATE_ATTACHMENTS.
         */
        val TABLE_COLUMNS = linkedMapOf(
            "Greylist" to listOf("_id", "ad_db_id", "status"),
            "Search" to listOf(
                "_id", "creation_timestamp", "filters_hash_code", "has_local_changes",
                "lastmodification_timestamp", "lastview_timestamp", "name", "numviews", "remote_id",
                "status", "version", "user_id", "filters", "lastReceivedPushTimestamp",
                "lastInteractionPushTimestamp", "isPushEnabled", "isEmailEnabled",
                "isImmediatePushEnabled", "isDailyPushEnabled", "totNewAds", "notificationTimestamps",
                "isActiveSearchEnabled", "pushIds"
            ),
            "AdDetail" to listOf(
                "_id", "ad_id", "has_local_changes", "is_remote_disabled", "lastview_timestamp", "note",
                "note_timestamp", "numviews", "remote_timestamp", "status", "remote_published_status",
                "pubtypeid", "expireddate", "properties", "user_id", "price", "surface", "rooms",
                "pending_transaction", "creation_date"
            ),
            "User" to listOf(
                "_id", "name", "surname", "is_anonymous", "is_current", "passtoken", "phone", "username",
                "currency", "language", "measure", "email", "country", "agentId", "uuid", "token",
                "refreshToken", "propertyValuationsCount"
            ),
            "Agent" to listOf(
                "agentId", "agencyId", "role", "flagSmartphone", "hasGetrixContract", "agencyName",
                "agencyLogo", "agencyAddress"
            ),
            "contacts" to listOf("ad_id", "thread_id", "start_chat_date", "user_id"),
            "attachments" to listOf("_id", "user_id", "uploaded")
        )

        /** The table of the files that the users attach; no migration creates it. */
        const val CREATE_ATTACHMENTS =
            "CREATE TABLE IF NOT EXISTS `attachments` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL DEFAULT 0)"

        /**
         * The attachments entry reuses CREATE_ATTACHMENTS, so a new database and an upgraded one
         * get the same table.
         */
        val CREATE_STATEMENTS = listOf(
            "CREATE TABLE IF NOT EXISTS `Greylist` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ad_db_id` INTEGER, `status` INTEGER)",
            "CREATE TABLE IF NOT EXISTS `Search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `creation_timestamp` INTEGER, `filters_hash_code` TEXT, `has_local_changes` INTEGER, `lastmodification_timestamp` INTEGER, `lastview_timestamp` INTEGER, `name` TEXT, `numviews` INTEGER, `remote_id` TEXT, `status` INTEGER, `version` TEXT, `user_id` INTEGER, `filters` TEXT, `lastReceivedPushTimestamp` INTEGER, `lastInteractionPushTimestamp` INTEGER, `isPushEnabled` INTEGER NOT NULL DEFAULT 1, `isEmailEnabled` INTEGER NOT NULL DEFAULT 1, `isImmediatePushEnabled` INTEGER NOT NULL DEFAULT 0, `isDailyPushEnabled` INTEGER NOT NULL DEFAULT 1, `totNewAds` INTEGER NOT NULL DEFAULT 0, `notificationTimestamps` TEXT, `isActiveSearchEnabled` INTEGER, `pushIds` TEXT)",
            "CREATE INDEX IF NOT EXISTS `idx_search_has_local_changes` ON `Search` (`has_local_changes`)",
            "CREATE INDEX IF NOT EXISTS `idx_search_status` ON `Search` (`status`)",
            "CREATE INDEX IF NOT EXISTS `idx_search_user_id` ON `Search` (`user_id`)",
            "CREATE TABLE IF NOT EXISTS `AdDetail` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ad_id` TEXT, `has_local_changes` INTEGER, `is_remote_disabled` INTEGER, `lastview_timestamp` INTEGER, `note` TEXT, `note_timestamp` INTEGER, `numviews` INTEGER, `remote_timestamp` INTEGER, `status` INTEGER, `remote_published_status` TEXT, `pubtypeid` INTEGER DEFAULT 0, `expireddate` INTEGER DEFAULT 0, `properties` TEXT, `user_id` INTEGER, `price` INTEGER DEFAULT 0, `surface` INTEGER DEFAULT 0, `rooms` INTEGER DEFAULT 0, `pending_transaction` TEXT DEFAULT '', `creation_date` INTEGER DEFAULT NULL)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_ad_id` ON `AdDetail` (`ad_id`)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_user_id` ON `AdDetail` (`user_id`)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_has_local_changes` ON `AdDetail` (`has_local_changes`)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_status` ON `AdDetail` (`status`)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_price` ON `AdDetail` (`price`)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_surface` ON `AdDetail` (`surface`)",
            "CREATE INDEX IF NOT EXISTS `idx_addetail_rooms` ON `AdDetail` (`rooms`)",
            "CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `surname` TEXT, `is_anonymous` INTEGER, `is_current` INTEGER, `passtoken` TEXT, `phone` TEXT, `username` TEXT, `currency` TEXT, `language` TEXT, `measure` TEXT, `email` TEXT, `country` TEXT, `agentId` INTEGER, `uuid` TEXT, `token` TEXT, `refreshToken` TEXT, `propertyValuationsCount` INTEGER DEFAULT NULL)",
            "CREATE TABLE IF NOT EXISTS `Agent` (`agentId` INTEGER NOT NULL, `agencyId` INTEGER NOT NULL, `role` TEXT NOT NULL, `flagSmartphone` INTEGER NOT NULL, `hasGetrixContract` INTEGER NOT NULL, `agencyName` TEXT, `agencyLogo` TEXT, `agencyAddress` TEXT, PRIMARY KEY(`agentId`))",
            "CREATE TABLE IF NOT EXISTS `contacts` (`ad_id` INTEGER NOT NULL, `thread_id` TEXT, `start_chat_date` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`ad_id`, `user_id`), FOREIGN KEY(`user_id`) REFERENCES `User`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            CREATE_ATTACHMENTS
        )
    }
}
