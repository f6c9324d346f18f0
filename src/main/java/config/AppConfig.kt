package config

import app.utils2.AppUtils
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The settings that repositories and screens check while they work: the environment's values,
 * read again from [ServiceLocator.config] on every call, and whether the device is online; and
 * the dispatchers that they run their work on (io for network and disk, main for the UI, default
 * for computation), as the same object is handed to them under both roles.
 */
class AppConfig {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val default: CoroutineDispatcher = Dispatchers.Default

    /** The dispatcher of network and disk work: [io]. */
    fun ioDispatcher(): CoroutineDispatcher = io

    /** The partner code sent with the polygon requests. */
    val partnerCode: String
        get() = ServiceLocator.config.partnerCode

    /** The extra headers value sent with the zone polygon requests. */
    val extraHeaders: String
        get() = ServiceLocator.config.extraHeaders

    /** Whether the maps (and the markers they show) are enabled in this environment. */
    fun isMapsEnabled(): Boolean = ServiceLocator.config.isMapsEnabled

    /** Whether the advertisers' contacts are restricted, as they are in private mode. */
    fun isContactRestricted(): Boolean = ServiceLocator.config.isPrivateMode

    /** Whether the device has a network connection now. */
    fun isOnline(): Boolean = AppUtils.isOnline(ServiceLocator.application)
}
