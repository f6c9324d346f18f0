package metrodb

import androidx.room.RoomDatabase

/** Reads the metro lines and stations of a city from the geographic [database]. */
class MetroDao(@JvmField val database: RoomDatabase)
