package it.mivenia.android.database

import androidx.room.RoomDatabase
import dao.ZoneDao

/**
 * The geo database of the app: cities, provinces, zones and metro lines, first copied from the one
 * bundled with the app and then kept up to date by the geo sync.
 */
abstract class CitiesDb : RoomDatabase() {

    /** The zones of the cities. */
    abstract fun getZones(): ZoneDao
}
