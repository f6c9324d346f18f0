package it.mivenia.android.flags

/**
 * The app's remote flags. Each is read from the provider named [providerName] when given, else
 * from the first provider that holds it, else from its default.
 */
interface FlagsProvider {

    fun getSearchForNotificationsAlertSettings(providerName: String? = null): Boolean

    fun getSearchForEmailAlertSettings(providerName: String? = null): Boolean

    fun getAdDetailAnalyticsScrollEventRate(providerName: String? = null): Int

    fun isSystemDown(providerName: String? = null): Boolean

    fun isForceUpdate(providerName: String? = null): Boolean

    fun getSentryPerformanceSampleRate(providerName: String? = null): Double

    fun isAndroidDisableRatingRequest(providerName: String? = null): Boolean

    fun getSearchAlertFrequencySettings(providerName: String? = null): AlertsRemoteConfig?

    fun getImmediatePushThreshold(providerName: String? = null): Int

    fun getMiddleTabProduct(providerName: String? = null): String?

    fun getSearchItems(providerName: String? = null): String?

    fun getBottomSheetListAdBehaviour(providerName: String? = null): BottomSheetStatus?

    fun getSegmentAnalyticsSettings(providerName: String? = null): SegmentAnalyticsSettings?

    /** The limits of the active searches: how many, how large and with which filters. */
    fun getActiveSearchConfig(providerName: String? = null): ActiveSearchRemoteConfig

    companion object {

        /** The active-search limits of [flags], a [FlagsProvider], from whichever provider holds them. */
        @JvmStatic
        fun activeSearchConfig(flags: Any?): ActiveSearchRemoteConfig =
            (flags as FlagsProvider).getActiveSearchConfig()
    }
}
