package dao

import androidx.room.RoomDatabase

/** The access to the microzones of the geo [database]; its queries run against it. */
class MicrozoneDao(@JvmField val database: RoomDatabase) {

    /** The same as [database], as the geo lookups name it. */
    val backend: RoomDatabase get() = database
}
