package config

import app.utils2.AppUtils
import it.mivenia.android.domain.ServiceLocator

/**
 * The settings that repositories and screens check while they work: the environment's values,
 * read again from [ServiceLocator.config] on every call, and whether the device is online.
 */
class AppConfig {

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
