package gr.spitogatos.android.database

import it.mivenia.android.database.CitiesDb

/**
 * The geo database of this app, in the file "cities_new.sqlite"; Room finds its implementation,
 * [GeoDb_Impl]. One instance serves the whole process.
 */
abstract class GeoDb : CitiesDb() {

    companion object {
        /** The database once it was built; see app.helpers.AppUtils.getCitiesDb. */
        @Volatile
        @JvmField
        var instance: CitiesDb? = null
    }
}
