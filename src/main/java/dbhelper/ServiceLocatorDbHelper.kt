package dbhelper

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Opens the database of [openHelper] for the geo sync, which writes the synced entities and the
 * new version in one transaction of that database.
 */
class ServiceLocatorDbHelper(private val openHelper: SupportSQLiteOpenHelper) {

    /** The database opened for writing. */
    fun getWritableDb(): SupportSQLiteDatabase = openHelper.writableDatabase
}
