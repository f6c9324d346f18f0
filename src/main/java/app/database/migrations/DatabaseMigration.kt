/*
 * Holds Room schema migrations in one class, where each step is a branch of a switch on a case
 * number, version, kept apart from the start and end versions passed to Migration. Room calls
 * migrate with the open database, and the chosen branch runs raw SQL. That SQL adds columns,
 * creates or drops tables and indexes, or rebuilds a table by copying its rows into a new table
 * and renaming it. Some branches wrap their statements in transaction so a failure rolls back the
 * whole step, while others run each statement on its own. Later branches rely on tables and
 * columns that earlier ones create, such as Search, User, Agent and AdDetail.
 */
package app.database.migrations

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.transaction
import app.common.util.CountryCodes
import app.common.util.DownloadViewModelHolder

/**
 * version is only the branch key read by migrate, while startVersion and endVersion are what Room
 * uses to pick this migration; nothing checks the two against each other.
 */
class DatabaseMigration(startVersion: Int, endVersion: Int, val version: Int) : Migration(startVersion, endVersion) {

    /**
     * Maps a case number to Room start and end versions: 1 gives 25→26, 2 gives 27→28, 5 gives
     * 32→33, and any other number, 0 included, gives 23→24. For example, DatabaseMigration(2)
     * registers as 27→28 and its migrate drops ErrorType, the branch for case 2.
     */
    constructor(version: Int) : this(
        when (version) {
            1 -> 25
            2 -> 27
            5 -> 32
            else -> 23
        },
        when (version) {
            1 -> 26
            2 -> 28
            5 -> 33
            else -> 24
        },
        version
    )

    private fun SupportSQLiteDatabase.onPreMigrate() {
    }

    private fun SupportSQLiteDatabase.onPostMigrate() {
    }

    /**
     * Room invokes this for the startVersion to endVersion step, but the SQL run depends only on
     * version, so the primary constructor runs whatever branch its third argument names.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        when (version) {
            // SQLite's ALTER TABLE here can only add columns, so Search is rebuilt to gain a NOT
            // NULL totNewAds column. totNewAds is seeded from the old unreadNotificationsCount,
            // and notificationsCount and unreadNotificationsCount are not copied, so they vanish
            // after the rename.
            0 -> database.run {
                execSQL("ALTER TABLE `AdDetail` ADD COLUMN `creation_date` INTEGER DEFAULT NULL")
                execSQL("CREATE TABLE IF NOT EXISTS `_new_Search` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `creation_timestamp` INTEGER, `filters_hash_code` TEXT, `has_local_changes` INTEGER, `lastmodification_timestamp` INTEGER, `lastview_timestamp` INTEGER, `name` TEXT, `numviews` INTEGER, `remote_id` TEXT, `status` INTEGER, `version` TEXT, `user_id` INTEGER, `filters` TEXT, `lastReceivedPushTimestamp` INTEGER, `lastInteractionPushTimestamp` INTEGER, `isPushEnabled` INTEGER NOT NULL DEFAULT 1, `isEmailEnabled` INTEGER NOT NULL DEFAULT 1, `isImmediatePushEnabled` INTEGER NOT NULL DEFAULT 0, `isDailyPushEnabled` INTEGER NOT NULL DEFAULT 1, `totNewAds` INTEGER NOT NULL DEFAULT 0)")
                execSQL("INSERT INTO `_new_Search` (`_id`,`creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`totNewAds`) SELECT `_id`,`creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`unreadNotificationsCount` FROM `Search`")
                execSQL("DROP TABLE `Search`")
                execSQL("ALTER TABLE `_new_Search` RENAME TO `Search`")
                // Indexes belong to the dropped table, so they are recreated on the renamed one;
                // IF NOT EXISTS keeps a rerun from failing.
                execSQL("CREATE INDEX IF NOT EXISTS `idx_search_has_local_changes` ON `Search` (`has_local_changes`)")
                execSQL("CREATE INDEX IF NOT EXISTS `idx_search_status` ON `Search` (`status`)")
                execSQL("CREATE INDEX IF NOT EXISTS `idx_search_user_id` ON `Search` (`user_id`)")
            }
            1 -> {
                // The new phone column is filled from the old phone1 column, and any column of the
                // old User table that is not listed is lost.
                database.execSQL("CREATE TABLE IF NOT EXISTS `_new_User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `surname` TEXT, `is_anonymous` INTEGER, `is_current` INTEGER, `passtoken` TEXT, `phone` TEXT, `username` TEXT, `currency` TEXT, `language` TEXT, `measure` TEXT, `email` TEXT, `country` TEXT, `agentId` INTEGER, `uuid` TEXT, `token` TEXT, `refreshToken` TEXT)")
                database.execSQL("INSERT INTO `_new_User` (`_id`,`name`,`surname`,`is_anonymous`,`is_current`,`passtoken`,`phone`,`username`,`currency`,`language`,`measure`,`email`,`country`,`agentId`,`uuid`,`token`,`refreshToken`) SELECT `_id`,`name`,`surname`,`is_anonymous`,`is_current`,`passtoken`,`phone1`,`username`,`currency`,`language`,`measure`,`email`,`country`,`agentId`,`uuid`,`token`,`refreshToken` FROM `User`")
                database.execSQL("DROP TABLE `User`")
                database.execSQL("ALTER TABLE `_new_User` RENAME TO `User`")
                // Agent is rebuilt without the token, avatar and refreshToken columns that case 12
                // creates; case 20 copies token and refreshToken into User.
                database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Agent` (`agentId` INTEGER NOT NULL, `agencyId` INTEGER NOT NULL, `role` TEXT NOT NULL, `flagSmartphone` INTEGER NOT NULL, `hasGetrixContract` INTEGER NOT NULL, `agencyName` TEXT, `agencyLogo` TEXT, `agencyAddress` TEXT, PRIMARY KEY(`agentId`))")
                database.execSQL("INSERT INTO `_new_Agent` (`agentId`,`agencyId`,`role`,`flagSmartphone`,`hasGetrixContract`,`agencyName`,`agencyLogo`,`agencyAddress`) SELECT `agentId`,`agencyId`,`role`,`flagSmartphone`,`hasGetrixContract`,`agencyName`,`agencyLogo`,`agencyAddress` FROM `Agent`")
                database.execSQL("DROP TABLE `Agent`")
                database.execSQL("ALTER TABLE `_new_Agent` RENAME TO `Agent`")
            }
            2 -> {
                database.execSQL("DROP TABLE `ErrorType`")
            }
            3 -> {
                // Adding a NOT NULL column needs a non-null default, so existing searches get 0.
                database.execSQL("ALTER TABLE `Search` ADD COLUMN `isActiveSearchEnabled` INTEGER NOT NULL DEFAULT 0")
            }
            // contacts is keyed by ad and user together; deleting a User row cascades to its
            // contacts rows when foreign keys are enforced.
            4 ->
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `contacts` (`ad_id` INTEGER NOT NULL, `thread_id` TEXT, `start_chat_date` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`ad_id`, `user_id`), FOREIGN KEY(`user_id`) REFERENCES `User`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"
                )
            // execSQL returns Unit, so also simply runs the ALTER after the DROP; the new count is
            // NULL for existing users.
            5 -> database.execSQL("DROP TABLE `PropertyEvaluation`").also {
                database.execSQL("ALTER TABLE `User` ADD COLUMN `propertyValuationsCount` INTEGER DEFAULT NULL")
            }
            6 -> database.execSQL("ALTER TABLE User ADD COLUMN email TEXT DEFAULT ''")
            // Existing rows first get country '' from the column default, then every user except
            // _id 1 gets CountryCodes.defaultCountry, bound as an argument instead of spliced into
            // the SQL.
            7 -> database.execSQL("ALTER TABLE User ADD COLUMN country TEXT DEFAULT ''").also {
                //Imposta il valore del campo country per tutti gli utenti tranne quello anonimo
                database.execSQL("UPDATE User SET country = ? WHERE _id != ?", arrayOf(CountryCodes.defaultCountry, "1"))
            }
            // Recreates PropertyEvaluation, which case 5 drops; IF NOT EXISTS makes this a no-op
            // when the table already exists.
            8 -> database.execSQL("CREATE TABLE IF NOT EXISTS PropertyEvaluation (\n" +
                    "    _id INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    ep_id TEXT,\n" +
                    "    user_id INTEGER\n" +
                    ")")
            // No SQL runs; the empty branch still gives Room a migration for this step, so the
            // schema passes through unchanged.
            9 -> {}//Do nothing
            10 -> {
                // Existing searches start at 0 for both counters, and both push timestamps start
                // as NULL.
                database.execSQL("ALTER TABLE Search ADD COLUMN notificationsCount INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN unreadNotificationsCount INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN lastReceivedPushTimestamp INTEGER")
                database.execSQL("ALTER TABLE Search ADD COLUMN lastInteractionPushTimestamp INTEGER")
            }
            11 -> {
                // Both flags default to 1, so existing searches keep push and email on.
                database.execSQL("ALTER TABLE Search ADD COLUMN isPushEnabled INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN isEmailEnabled INTEGER DEFAULT 1 NOT NULL")
            }
            12 -> {
                // User.agentId is nullable, and a non-null value marks an agent account, which
                // case 13 relies on.
                database.execSQL("ALTER TABLE User ADD COLUMN agentId INTEGER")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Agent` (`agentId` INTEGER NOT NULL, `agencyId` INTEGER NOT NULL, `token` TEXT NOT NULL, `avatar` TEXT NOT NULL, `role` TEXT NOT NULL, `flagSmartphone` INTEGER NOT NULL, `refreshToken` TEXT NOT NULL, `hasGetrixContract` INTEGER DEFAULT 0 NOT NULL, PRIMARY KEY(`agentId`))")
            }
            13 -> {
                // Agent users get their email as username. Their searches and ad details are then
                // moved to user _id 1, and the subqueries find them only because agentId is still
                // set.
                database.execSQL("UPDATE User SET username = email WHERE agentId NOT NULL")
                database.execSQL("UPDATE Search SET user_id = ? WHERE user_id IN (SELECT _id FROM User WHERE agentId NOT NULL)", arrayOf("1"))
                database.execSQL("UPDATE AdDetail SET user_id = ? WHERE user_id IN (SELECT _id FROM User WHERE agentId NOT NULL)", arrayOf("1"))
            }
            14 -> {
                // Nullable text columns, so existing agents get NULL for all three.
                database.execSQL("ALTER TABLE Agent ADD COLUMN agencyName TEXT")
                database.execSQL("ALTER TABLE Agent ADD COLUMN agencyLogo TEXT")
                database.execSQL("ALTER TABLE Agent ADD COLUMN agencyAddress TEXT")
            }
            15 -> {
                database.execSQL("ALTER TABLE User ADD COLUMN uuid TEXT")
            }
            16 -> {
                // These index names match the ones recreated with IF NOT EXISTS by the Search
                // rebuilds in cases 0 and 22.
                database.execSQL("""CREATE INDEX idx_addetail_ad_id ON AdDetail(ad_id);""")
                database.execSQL("""CREATE INDEX idx_addetail_user_id ON AdDetail(user_id);""")
                database.execSQL("""CREATE INDEX idx_addetail_has_local_changes ON AdDetail(has_local_changes);""")
                database.execSQL("""CREATE INDEX idx_addetail_status ON AdDetail(status);""")
                database.execSQL("""CREATE INDEX idx_search_user_id ON Search(user_id);""")
                database.execSQL("""CREATE INDEX idx_search_has_local_changes ON Search(has_local_changes);""")
                database.execSQL("""CREATE INDEX idx_search_status ON Search(status);""")
            }
            17 -> {
                database.execSQL("DROP TABLE Sync")
            }
            19 -> {
                // The daily flag defaults to 1, then the UPDATE below turns it off where both
                // channels are already off: a search with isEmailEnabled 0 and isPushEnabled 0
                // ends with isDailyPushEnabled 0. Immediate push starts off for all searches.
                database.execSQL("ALTER TABLE Search ADD COLUMN isImmediatePushEnabled INTEGER DEFAULT 0 NOT NULL")
                database.execSQL("ALTER TABLE Search ADD COLUMN isDailyPushEnabled INTEGER DEFAULT 1 NOT NULL")
                database.execSQL("UPDATE Search SET isDailyPushEnabled = 0 WHERE isEmailEnabled = 0 AND isPushEnabled = 0")
            }
            // No SQL, like case 9; it appears after 19 but the order of constant branches does not
            // matter.
            18 -> {}
            20 -> {
                // transaction commits only if the block completes; an exception rolls back the
                // added columns and the updates together.
                database.transaction {
                    execSQL("ALTER TABLE User ADD COLUMN token TEXT")
                    execSQL("ALTER TABLE User ADD COLUMN refreshToken TEXT")
                    // The correlated subquery runs per user, so a user whose agentId is NULL or
                    // matches no Agent row gets a NULL token, and the same holds for refreshToken
                    // below.
                    execSQL("UPDATE User SET token = (SELECT token FROM Agent WHERE agentId = User.agentId)")
                    execSQL("UPDATE User SET refreshToken = (SELECT refreshToken FROM Agent WHERE agentId = User.agentId)")
                    // Row _id 1 is the user that cases 7 and 13 also single out, the one the case
                    // 7 comment calls anonymous.
                    execSQL("UPDATE User SET email = 'anonymous@anonymous.com' WHERE _id = 1")
                }
            }
            21 -> database.transaction {
                execSQL("ALTER TABLE `Search` ADD COLUMN `notificationTimestamps` TEXT DEFAULT NULL")
                // Clear the push timestamps of searches with status 4
                execSQL("UPDATE `Search` set lastReceivedPushTimestamp = NULL WHERE status = 4" )
                // Only searches with status 4 lose both push timestamps; other statuses keep
                // theirs.
                execSQL("UPDATE `Search` set lastInteractionPushTimestamp = NULL WHERE status = 4" )
            }
            22 -> database.transaction {
                // Copies every Search column into a fresh table with the same names, then drops,
                // renames and reindexes inside one transaction. In the new definition
                // isActiveSearchEnabled has no NOT NULL or default, unlike the column case 3 adds.
                execSQL("CREATE TABLE `SearchTemp` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `creation_timestamp` INTEGER, `filters_hash_code` TEXT, `has_local_changes` INTEGER, `lastmodification_timestamp` INTEGER, `lastview_timestamp` INTEGER, `name` TEXT, `numviews` INTEGER, `remote_id` TEXT, `status` INTEGER, `version` TEXT, `user_id` INTEGER, `filters` TEXT, `lastReceivedPushTimestamp` INTEGER, `lastInteractionPushTimestamp` INTEGER, `isPushEnabled` INTEGER NOT NULL DEFAULT 1, `isEmailEnabled` INTEGER NOT NULL DEFAULT 1, `isImmediatePushEnabled` INTEGER NOT NULL DEFAULT 0, `isDailyPushEnabled` INTEGER NOT NULL DEFAULT 1, `totNewAds` INTEGER NOT NULL DEFAULT 0, `notificationTimestamps` TEXT, `isActiveSearchEnabled` INTEGER)")
                execSQL("INSERT INTO `SearchTemp` (`_id`, `creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`totNewAds`,`notificationTimestamps`,`isActiveSearchEnabled`) SELECT `_id`, `creation_timestamp`,`filters_hash_code`,`has_local_changes`,`lastmodification_timestamp`,`lastview_timestamp`,`name`,`numviews`,`remote_id`,`status`,`version`,`user_id`,`filters`,`lastReceivedPushTimestamp`,`lastInteractionPushTimestamp`,`isPushEnabled`,`isEmailEnabled`,`isImmediatePushEnabled`,`isDailyPushEnabled`,`totNewAds`,`notificationTimestamps`,`isActiveSearchEnabled` FROM `Search`")
                execSQL("DROP TABLE `Search`")
                execSQL("ALTER TABLE `SearchTemp` RENAME TO `Search`")
                execSQL("CREATE INDEX IF NOT EXISTS `idx_search_has_local_changes` ON `Search` (`has_local_changes`)")
                execSQL("CREATE INDEX IF NOT EXISTS `idx_search_status` ON `Search` (`status`)")
                execSQL("CREATE INDEX IF NOT EXISTS `idx_search_user_id` ON `Search` (`user_id`)")
            }
            23 -> {
                database.execSQL("ALTER TABLE `Search` ADD COLUMN `pushIds` TEXT")
            }
            24 -> {
                // Existing ads get 0 for price, surface and rooms; case 26 adds the same three
                // columns only when rooms is missing.
                database.execSQL("ALTER TABLE AdDetail ADD COLUMN price INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE AdDetail ADD COLUMN surface INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE AdDetail ADD COLUMN rooms INTEGER DEFAULT 0")
            }
            25 -> {
                database.transaction {
                    // replace works on any substring of the filters text: CEN1 and CEN2 become
                    // EFEN1, CEN3 to CEN5 become EFEN2, and CEN6 and CEN7 become EFEN3.
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN1", "EFEN1"))
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN2", "EFEN1"))
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN3", "EFEN2"))
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN4", "EFEN2"))
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN5", "EFEN2"))
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN6", "EFEN3"))
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf("CEN7", "EFEN3"))
                    // CEN8 is removed with its whole key instead of being mapped; the pattern
                    // includes the leading comma, so it matches only when the pair follows another
                    // entry.
                    execSQL("UPDATE Search SET filters = replace(filters, ?, ?)", arrayOf(",\"classe_energetica\":\"CEN8\"", ""))
                }
                //Indici da aggiungere
                database.execSQL("CREATE INDEX idx_addetail_price ON AdDetail(price);")
                // These index statements run after the transaction has committed, so a failure
                // here leaves the filter rewrite in place.
                database.execSQL("CREATE INDEX idx_addetail_surface ON AdDetail(surface);")
                database.execSQL("CREATE INDEX idx_addetail_rooms ON AdDetail(rooms);")
            }
            26 -> {
                var pricePresent = false
                database.query(SimpleSQLiteQuery("pragma table_info('AdDetail')", arrayOf<Any?>())).run {
                    val index = getColumnIndex("name")
                    while(moveToNext()) {
                        // pricePresent turns true when a column named rooms exists, compared after
                        // lowercasing the stored name; case 24 adds price, surface and rooms
                        // together.
                        if (getString(index).lowercase() == "rooms") {
                            pricePresent = true
                        }
                    }
                    // When rooms is found, the cursor is closed and nothing changes, so this
                    // branch leaves a database already upgraded by case 24 as it is.
                    if (pricePresent) {
                        close()
                    } else {
                        database.execSQL("ALTER TABLE AdDetail ADD COLUMN price INTEGER DEFAULT 0")
                        database.execSQL("ALTER TABLE AdDetail ADD COLUMN surface INTEGER DEFAULT 0")
                        database.execSQL("ALTER TABLE AdDetail ADD COLUMN rooms INTEGER DEFAULT 0")
                        // SqliteIndexManager.addIndexes runs only when the three columns had to be
                        // added in this branch.
                        SqliteIndexManager.addIndexes(database)
                        close()
                    }
                }
            }
            27 -> {
                // Existing ads get 0, 0 and '' for the three new columns.
                database.execSQL("ALTER TABLE AdDetail ADD COLUMN expireddate INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE AdDetail ADD COLUMN pubtypeid INTEGER DEFAULT 0")
                database.execSQL("ALTER TABLE AdDetail ADD COLUMN pending_transaction TEXT DEFAULT ''")
            }
            else -> {
                // Runs for any version without its own branch, such as negative numbers or values
                // above 27.
                database.execSQL("ALTER TABLE User ADD COLUMN name TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN surname TEXT DEFAULT ''")
                // The text from defaultCurrency() is pasted unquoted into the SQL, so it becomes
                // part of the statement itself, as meters does two lines below.
                database.execSQL("ALTER TABLE User ADD COLUMN currency TEXT DEFAULT ${DownloadViewModelHolder.defaultCurrency()}")
                database.execSQL("ALTER TABLE User ADD COLUMN language TEXT DEFAULT ''")
                database.execSQL("ALTER TABLE User ADD COLUMN measure TEXT DEFAULT meters")
            }
        }
    }
}
