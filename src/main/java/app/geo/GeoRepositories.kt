package app.geo

import android.content.Context
import app.data.adapter.MicrozoneRepository
import app.delegating.MultiAdapter
import location.LocationModule

/** The stores of the geo database, as the geo managers of [LocationModule.geoUtils] hold them. */
object GeoRepositories {

    /** The microzone store (its queries group microzones by their macrozone). */
    fun microZones(context: Context): MicrozoneRepository =
        LocationModule.geoUtils(context).microzoneManager.store as MicrozoneRepository

    /** The metro-station store, whose target holds the geo database. */
    fun metroStations(context: Context): MultiAdapter =
        LocationModule.geoUtils(context).metroStationManager.store as MultiAdapter
}
