package provincedb

import androidx.room.RoomDatabase
import gr.spitogatos.android.database.GeoDb_Impl

/**
 * The provinces of the geo database as app.ad.DelegatingHandler reads them: its kind 0 is built on
 * the database itself, which its province queries run on.
 */
typealias ProvinceDao = GeoDb_Impl

/** The database that the province queries run on. */
val ProvinceDao.database: RoomDatabase
    get() = this
