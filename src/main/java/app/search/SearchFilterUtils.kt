package app.search

import android.content.Context
import android.graphics.Bitmap
import api.geo.MapsApi
import api.geo.MetroLineApi
import api.geo.MetroStationApi
import api.geo.ProvinceApi
import api.geo.ZoneApi
import app.ad.continuation.StateHolder
import app.adapters.MultiTypeHolder
import app.advertiser.call.DataWrapper
import app.common.ComponentHolder
import app.common.util.NetworkUtils
import app.common2.CrashReportHandler
import app.data.adapter.MicrozoneRepository
import app.delegating.DelegatingAdapter
import app.delegating.MultiAdapter
import app.events2.TaskListener
import app.geo.sync.GeoEntityManager
import app.geo.sync2.ZalreTixHandler
import app.helpers.AppUtils
import app.metro3.MixedDataHolder
import app.network.cities.CityApi
import app.support2.SharedHelper
import app.util5.DispatchHolder
import app.util5.ObjectHolder
import dao.MicrozoneDao
import filter.GeoManagers
import gr.spitogatos.android.database.GeoDb_Impl
import it.mivenia.android.domain.ServiceLocator
import microzonesync.MicrozoneApi
import microzonesync.MicrozoneHolder
import stations.MetroStationDao

/**
 * Image helpers of the search screens, and the builders of the geo managers that read the geo
 * database and keep it in sync with the geo server.
 */
object SearchFilterUtils {

    /**
     * [input] scaled, with filtering, to a square of [size] pixels a side.
     */
    @JvmStatic
    fun scaleBitmap(input: Bitmap, size: Int): Bitmap = Bitmap.createScaledBitmap(input, size, size, true)

    /**
     * The managers of the cities, zones, microzones, provinces, countries and metro of the geo
     * database of [context]: each one reads its table and syncs it through the geo server's API.
     * Each [GeoEntityManager] is built with the kind whose store and source it is given.
     */
    @JvmStatic
    fun createGeoManagers(context: Context): GeoManagers {
        val geoDb = AppUtils.getCitiesDb(context) as GeoDb_Impl
        val retrofit = NetworkUtils.getZalreTixRetrofit()
        val cityManager = GeoEntityManager(
            4,
            DataWrapper(SharedHelper(geoDb, offeringId()), 4),
            SharedHelper(retrofit.create(CityApi::class.java), offeringId())
        )
        val zoneManager = GeoEntityManager(
            6,
            TaskListener(ObjectHolder(geoDb)),
            CrashReportHandler(retrofit.create(ZoneApi::class.java))
        )
        val microzoneManager = GeoEntityManager(
            5,
            MicrozoneRepository(MicrozoneDao(geoDb)),
            MicrozoneHolder(retrofit.create(MicrozoneApi::class.java))
        )
        val provinceManager = GeoEntityManager(
            3,
            geoDb,
            MultiAdapter(retrofit.create(ProvinceApi::class.java))
        )
        val countryManager = ZalreTixHandler(DataWrapper(ads.MultiTypeHolder(geoDb, 0), 3))
        val metroLineManager = GeoEntityManager(
            1,
            MixedDataHolder(StateHolder(geoDb)),
            DispatchHolder(retrofit.create(MetroLineApi::class.java))
        )
        val metroStationManager = GeoEntityManager(
            2,
            MultiAdapter(MetroStationDao(geoDb)),
            MultiTypeHolder(retrofit.create(MetroStationApi::class.java), 0)
        )
        return GeoManagers(
            cityManager,
            zoneManager,
            microzoneManager,
            provinceManager,
            countryManager,
            metroLineManager,
            metroStationManager
        )
    }

    /** The manager of the maps of the geo database of [context], synced through the maps API. */
    @JvmStatic
    fun createGeoEntityManager(context: Context): GeoEntityManager {
        val geoDb = AppUtils.getCitiesDb(context) as GeoDb_Impl
        return GeoEntityManager(
            0,
            DelegatingAdapter(StateHolder(geoDb), 0),
            ComponentHolder(0, NetworkUtils.getZalreTixRetrofit().create(MapsApi::class.java), offeringId())
        )
    }

    /** The nation whose maps and cities the geo sync asks for: the country of the app's config. */
    private fun offeringId(): String = ServiceLocator.getConfig().countryCode
}
