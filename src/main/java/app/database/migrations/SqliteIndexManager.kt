package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase

/** The indexes that the migrations add to the tables of the app's database. */
object SqliteIndexManager {

    /** Indexes the price, surface and rooms columns of the saved ads (AdDetail), as the current schema has them. */
    @JvmStatic
    fun addIndexes(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_price` ON `AdDetail` (`price`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_surface` ON `AdDetail` (`surface`)")
        database.execSQL("CREATE INDEX IF NOT EXISTS `idx_addetail_rooms` ON `AdDetail` (`rooms`)")
    }
}
