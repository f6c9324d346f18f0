package config

import app.utils2.AppUtils
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import androidx.preference.PreferenceManager
import storage.KeyValueStore

/**
 * The settings that repositories and screens check while they work: the environment's values,
 * read again from [ServiceLocator.config] on every call, and whether the device is online; and
 * the dispatchers that they run their work on (io for network and disk, main for the UI, default
 * for computation), as the same object is handed to them under both roles.
 */
class AppConfig : KeyValueStore {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val default: CoroutineDispatcher = Dispatchers.Default

    /** The dispatcher of network and disk work: [io]. */
    fun ioDispatcher(): CoroutineDispatcher = io

    /**
     * The address of the microzones' shapes (the url of network.ApiClient.requestPolygons, as
     * PolygonRepository.fetchMicropolygons passes it): polygons/microzones under the mobile base
     * URL, the base of the Retrofit client that the polygons repository is built with.
     */
    val partnerCode: String
        get() = ServiceLocator.config.mobileBaseUrl.trimEnd('/') + "/polygons/microzones"

    /**
     * The address of the zones' shapes (as PolygonRepository.fetchZones passes it):
     * polygons/zones under the same base URL as [partnerCode].
     */
    val extraHeaders: String
        get() = ServiceLocator.config.mobileBaseUrl.trimEnd('/') + "/polygons/zones"

    /** Whether the maps (and the markers they show) are enabled in this environment. */
    fun isMapsEnabled(): Boolean = ServiceLocator.config.isMapsEnabled

    /** Whether the advertisers' contacts are restricted, as they are in private mode. */
    fun isContactRestricted(): Boolean = ServiceLocator.config.isPrivateMode

    /** Whether the device has a network connection now. */
    fun isOnline(): Boolean = AppUtils.isOnline(ServiceLocator.application)

    /**
     * The values that the app keeps across launches (its default preferences), by key: the
     * analytics values that the ads repository adds to the searches it maps.
     */
    override fun values(): Map<String, *> =
        PreferenceManager.getDefaultSharedPreferences(ServiceLocator.application).all
}
