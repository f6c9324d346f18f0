package app.locality.mapping

import androidx.room.RoomDatabase
import app.advertiser.call.DataWrapper
import app.geo.sync.GeoEntityManager
import app.support2.SharedHelper
import filter.GeoManagers
import it.mivenia.android.geo.city.domain.model.City

/** The geo database of [GeoManagers], whose cities the recent localities write back. */
internal val GeoManagers.database: GeoDatabase
    get() = GeoDatabase(cityManager)

/** The tables of the geo database that [cityManager] (the city manager) keeps. */
internal class GeoDatabase(private val cityManager: GeoEntityManager) {

    /** The city table. */
    val cityDao: Lazy<CityTable> = lazy { CityTable(cityManager) }
}

/** The city table of the geo database, written through [cityManager]. */
internal class CityTable(private val cityManager: GeoEntityManager) {

    /** Writes [city] over its row, or adds it when the table has none. */
    fun update(city: City) {
        val database = ((cityManager.store as DataWrapper).source as SharedHelper).backend as RoomDatabase
        cityManager.saveCity(database.openHelper.writableDatabase, city)
    }
}
