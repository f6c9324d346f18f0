package stations

import androidx.room.RoomDatabase

/** The access to the metro stations of the geo [database]; its queries run against it. */
class MetroStationDao(@JvmField val database: RoomDatabase)
