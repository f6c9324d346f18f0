package remoteconfig

import it.mivenia.android.flags.AlertsRemoteConfig
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.flags.SegmentAnalyticsSettings

/**
 * The values of the remote flags when no provider has them: every feature that a flag turns on
 * stays off, but for the saved searches' push alerts, and the settings keep the app's own
 * defaults. The provider name is not read.
 */
object ConfigDefaults {

    /**
     * The push alerts of saved searches are on: the saved searches offer "Turn on alerts" and the
     * app shows their pushes, so the editors show the alerts' switches.
     */
    @JvmStatic
    fun getSearchForNotificationsAlertSettings(providerName: String?): Boolean = true

    /** Scroll events of the ad detail are tracked for every 25% scrolled. */
    @JvmStatic
    fun getAdDetailAnalyticsScrollEventRate(providerName: String?): Int = 25

    @JvmStatic
    fun isSystemDown(providerName: String?): Boolean = false

    @JvmStatic
    fun isContactButtonsEnabled(providerName: String?): Boolean = false

    /** No performance traces are sampled. */
    @JvmStatic
    fun getSentryPerformanceSampleRate(providerName: String?): Double = 0.0

    @JvmStatic
    fun isAndroidDisableRatingRequest(providerName: String?): Boolean = false

    @JvmStatic
    fun getSearchAlertFrequencySettings(providerName: String?): AlertsRemoteConfig = AlertsRemoteConfig()

    /** A search gets immediate pushes for up to this many new ads. */
    @JvmStatic
    fun getImmediatePushThreshold(providerName: String?): Int = 10

    /** No product is chosen for the middle tab; the app picks it from its enabled features. */
    @JvmStatic
    fun getMiddleTabProduct(providerName: String?): String? = null

    /** Every way of choosing a search area, in the order the search screen offers them. */
    @JvmStatic
    fun getSearchItems(providerName: String?): String = "aroundMe,places,iso,draw,metro"

    @JvmStatic
    fun getSearchForEmailAlertSettings(providerName: String?): Boolean = false

    @JvmStatic
    fun getBottomSheetListAdBehaviour(providerName: String?): BottomSheetStatus = BottomSheetStatus.BOTTOM_SHEET_STATUS_DEFAULT

    /** Events are uploaded in batches of 20, at least every 30 seconds. */
    @JvmStatic
    fun getSegmentAnalyticsSettings(providerName: String?): SegmentAnalyticsSettings = SegmentAnalyticsSettings(20, 30_000)

    @JvmStatic
    fun isForceUpdate(providerName: String?): Boolean = false
}
