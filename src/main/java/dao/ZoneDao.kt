package dao

import androidx.room.RoomDatabase

/** The access to the zones (macrozones) of the geo [database]; its queries run against it. */
class ZoneDao(@JvmField val database: RoomDatabase)
