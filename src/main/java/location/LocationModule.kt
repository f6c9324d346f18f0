package location

import android.content.Context
import app.search.SearchFilterUtils
import filter.GeoManagers

/** The location services module: hands out the geo managers that name the localities. */
object LocationModule {

    /** The geo managers of [context]'s geo database (see SearchFilterUtils.createGeoManagers). */
    @JvmStatic
    fun geoUtils(context: Context): GeoManagers = SearchFilterUtils.createGeoManagers(context)
}
