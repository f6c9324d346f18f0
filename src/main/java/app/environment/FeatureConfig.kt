/*
 * Declares, with no defaults, every value that one build of the app is set by, so each
 * implementation must supply all of them. Several of these are computed from other members in
 * AppConfig (partnerCode, brand, isVerboseLogging, isRetryEnabled, categoryId, among others), but
 * here each stands as its own value and nothing ties it to the others.
 */
package app.environment

/**
 * The values that set one country's build of the app apart: its hosts, locale, paths and feature
 * switches. [EnvironmentConfig] picks one by environment and country ([DefaultFeatureConfig] is
 * Greece's) and answers [AppConfig] from it.
 */
interface FeatureConfig {
    val apiBaseUrl: String
    val webApiUrl: String
    val mobileBaseUrl: String
    val legacyApiUrl: String
    val regionName: String
    val regionCode: String
    val countryCode: String
    val countryIso: String
    val language: String
    val fallbackLocale: String
    val locale: String
    val serviceName: String
    val clientId: String
    val schemaVersion: String
    val sessionSuffix: String
    val packageName: String
    val appVersion: String
    val appVersionSuffix: String
    /**
     * Here the highest and lowest versions are two separate values; AppConfig's own defaults set
     * both to appVersion.
     */
    val appVersionMax: String
    val appVersionMin: String
    val buildHash: String
    val userAgent: String
    val storePrefix: String
    val genericSearchId: String
    val market: String
    val brandName: String
    /**
     * There is no partner here; AppConfig's default makes partnerCode equal to partner.
     */
    val partnerCode: String
    val campaign: String
    val origin: String
    val referrer: String
    val retryCount: Int
    val isSplashEnabled: Boolean
    val isTrackingEnabled: Boolean
    val isInstallTrackingEnabled: Boolean
    val isDebugMode: Boolean
    val isCacheEnabled: Boolean
    val isPushEnabled: Boolean
    val isBetaBuild: Boolean
    val featuresUrl: String
    val isSimulated: Boolean
    /**
     * In AppConfig, legacy mode turns on the legacy edit search and turns off the new locality
     * search.
     */
    val isLegacyMode: Boolean
    val isCompressionEnabled: Boolean
    val isProductionMode: Boolean
    val isNetworkRetryEnabled: Boolean
    val isMapsEnabled: Boolean
    val isFavoritesEnabled: Boolean
    val isSubscriptionEnabled: Boolean
    val isPromoEnabled: Boolean
    val isChatEnabled: Boolean
    /**
     * AppConfig's save search, active search and counter switches default to this value.
     */
    val isSearchEnabled: Boolean
    val isHistoryEnabled: Boolean
    val isNotificationsEnabled: Boolean
    val isRemoteConfigEnabled: Boolean
    val isDarkThemeForced: Boolean
    val isShareEnabled: Boolean
    val isAutoLoginEnabled: Boolean
    val isConnectEnabled: Boolean
    val isRegistrationOpen: Boolean
    val isCrawlerEnabled: Boolean
    val isTabletLayout: Boolean
    val isAutoPlay: Boolean
    val isMapClusteringEnabled: Boolean
    val isCarouselEnabled: Boolean
    val isPrivateMode: Boolean
    val isTvEnabled: Boolean
    val isRetryEnabled: Boolean
    val isFeedEnabled: Boolean
    val isBiometricEnabled: Boolean
    val isReportEnabled: Boolean
    val isRatingPromptEnabled: Boolean
    val isWearEnabled: Boolean
    val isMessagingEnabled: Boolean
    /**
     * Read in the negative: true means analytics are off, and AppConfig's segmentEnabled is its
     * inverse.
     */
    val isAnalyticsDisabled: Boolean
    val cookiesPath: String
    val privacyPath: String
    val profileEditPath: String
    val apiPath: String
    val termsPath: String
    val publishPath: String
    val publishedPath: String
    val marketingId: String
    val minRating: Double
    val iconName: String
    val maxPhotos: Int
    val screenRatio: Double
    val isOfflineSupport: Boolean
    val isAdultContent: Boolean
    val isWidgetEnabled: Boolean
    val isLazyLoading: Boolean
    /**
     * AppConfig treats an empty value here as static map images being off.
     */
    val mapsCdnUrl: String
    val extraHeaders: String
    val timezone: String
    val isAdsEnabled: Boolean
    /**
     * The list type does not fix the length; AppConfig reads two values here and four for
     * boundingBox.
     */
    val defaultCenter: List<Double>
    val cityIds: List<Long>
    val boundingBox: List<Double>
    val isExperimental: Boolean
    val geoUpdatesPath: String
    val isLocationEnabled: Boolean
    val isLoggingEnabled: Boolean
    /**
     * AppConfig computes its own flag from isDebugMode and isLoggingEnabled, so this value and
     * that one can differ.
     */
    val isVerboseLogging: Boolean
    val trackingPrefix: String
    val isSyncEnabled: Boolean
    val brand: String
    val deepLinkScheme: String
    val segmentHost: String
    val pushSenderId: String
    val categoryId: String
    val isCrashReportingEnabled: Boolean
    /**
     * AppConfig's didomiEnabled and showExtraItem follow this flag.
     */
    val isOptInRequired: Boolean
    val isAutoUpdate: Boolean
    val isSandbox: Boolean
    val languageSuffix: String

    /** Whether the recent searches row of the search screen uses its alternative subtitle. */
    fun hasAlternativeRecentsSubtitle(): Boolean

    /** Whether the popular areas row of the search screen uses its alternative title and subtitle. */
    fun hasAlternativeAreasLabels(): Boolean
}
