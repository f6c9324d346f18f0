package addetail

import app.ads.analytics.AdInfo
import app.logging.AppLogger
import config.AppConfig

/**
 * The scroll tracking of one visit to an ad detail ([adInfo]), kept by the screen while the
 * visit lasts; [config] tells whether the app is online to send it.
 */
class ScrollSessionTracker(
    @JvmField val adInfo: AdInfo,
    @JvmField val config: AppConfig
) {

    /** Sends the visit's scroll tracking: a plain analytics stand-in that logs the ad it is about. */
    fun flush() = AppLogger.debug("ScrollSessionTracker", "scroll session of ad %s", adInfo.id)
}
