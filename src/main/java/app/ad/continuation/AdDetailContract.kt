package app.ad.continuation

import androidx.room.RoomDatabase

/**
 * The maps' table of the geo database as QueryTask kind 0 reads it: the owner of that query holds
 * the [database] that the Maps row is read from.
 */
class AdDetailContract(@JvmField val database: RoomDatabase)
