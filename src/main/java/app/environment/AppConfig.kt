package app.environment

/**
 * The configuration of the app: addresses, paths, keys and feature switches of the build.
 * [EnvironmentConfig] takes its values from the resolved [FeatureConfig]; [app.common.util.AppConfigDelegate]
 * forwards to an [EnvironmentConfig]. ServiceLocator holds the instance that the app reads.
 *
 * Members with a body are the same for every environment, or follow from other members; an
 * implementation may still override them.
 */
interface AppConfig : fb.a_2, app.resources.RegistrationResourceProvider {

    // Hosts and addresses ------------------------------------------------------------------------

    val domain: String
    val apiBaseUrl: String
    val webApiUrl: String

    /** The base of every web page that the app opens in a web view. */
    val mobileBaseUrl: String
    val legacyApiUrl: String
    val mapsCdnUrl: String
    val featuresUrl: String
    val segmentHost: String
    val userAgent: String
    val extraHeaders: String

    /** Where the app's own web services answer; debug builds may replace it ("ws_base_url"). */
    fun defaultWsBaseUrl(): String = webApiUrl

    /** The page that the home screen opens in the browser. */
    fun externalUrl(): String = webApiUrl

    // Paths, appended to the base addresses ------------------------------------------------------

    val apiPath: String
    val geoUpdatesPath: String
    val cookiesPath: String
    val privacyPath: String
    val termsPath: String
    val profileEditPath: String
    val publishPath: String
    val publishedPath: String
    val trackingPrefix: String
    val languageSuffix: String
    val sessionSuffix: String
    val myHomePath: String get() = "my-home"

    fun propertyValuationPath(): String = "valuation"
    fun searchPath(): String = "search"
    fun rentPath(): String = "rent"
    fun roomsPath(): String = "rooms"
    fun shortRentPath(): String = "short-rent"
    fun holidayPath(): String = "holidays"
    fun newBuildPath(): String = "new-build"
    fun newBuildRentPath(): String = "new-build/rent"
    fun newBuildSalePath(): String = "new-build/sale"
    fun projectsPath(): String = "projects"

    /** The web search page that the home screen opens with the user's parameters. */
    fun webPath(): String = searchPath()
    fun getHelpUrl(): String = "help"
    fun getContactUrl(): String = "contact"
    fun getMenuLinkPath(): String = "menu"
    fun getTrackedLinkPath(): String = "menu/tracked"
    fun getUserAreaPath(): String = profileEditPath

    // Identity of the build ----------------------------------------------------------------------

    /** The environment, e.g. "prod"; EnvironmentConfig picks its settings by it. */
    val partner: String
    val partnerCode: String get() = partner
    val packageName: String
    val brandName: String
    val brand: String get() = brandName
    val serviceName: String
    val clientId: String
    val appVersion: String
    val appVersionSuffix: String
    val appVersionMin: String get() = appVersion
    val appVersionMax: String get() = appVersion
    val buildHash: String
    val schemaVersion: String
    val market: String
    val marketingId: String
    val campaign: String
    val origin: String
    val referrer: String
    val storePrefix: String
    val iconName: String
    val deepLinkScheme: String
    val pushSenderId: String
    val categoryId: String get() = "1"
    val genericSearchId: String get() = "0"
    val fileProviderAuthority: String get() = "$packageName.fileprovider"
    val contentProviderAuthority: String get() = "$packageName.contentprovider"

    // Region and language ------------------------------------------------------------------------

    val regionName: String
    val regionCode: String
    val countryCode: String
    val countryIso: String
    val language: String
    val locale: String
    val fallbackLocale: String
    val primaryLocale: String get() = locale
    val defaultLocale: String get() = fallbackLocale
    val timezone: String

    /** Latitude and longitude of the map's first position. */
    val defaultCenter: List<Double>

    /** South, west, north and east edges of the area that searches and geocoding cover. */
    val boundingBox: List<Double>
    val cityIds: List<Long>

    // Keys of outside services -------------------------------------------------------------------

    /** An empty DSN leaves crash reporting off. */
    val sentryDsn: String get() = ""

    /** An empty id leaves Facebook sign-in out. */
    val facebookAppId: String get() = ""
    val mapsKey: String get() = ""
    val saltToken: String get() = ""
    val secondaryKey: String get() = ""
    val proxyHost: String get() = ""
    val proxyUser: String get() = ""
    val proxyPassword: String get() = ""

    fun segmentEnabled(): Boolean = !isAnalyticsDisabled
    fun segmentWriteKey(): String = "$serviceName-$clientId"

    /** Consent is asked through Didomi where the market requires an opt-in. */
    fun didomiEnabled(): Boolean = isOptInRequired
    fun didomiApiKey(): String? = "$serviceName-$regionCode".lowercase()
    fun didomiNoticeId(): String? = "$storePrefix-$clientId"
    fun vendorsSync(): Boolean = isSyncEnabled
    fun sdkAppId(): String = packageName
    fun sdkToken(): String = clientId

    /** The address that users write to when their account is blocked or a chat is reported. */
    override fun getContactEmail(): String = "support@$domain"
    fun getSupportContact(): String = getContactEmail()

    /** The id of the customer-support chat; this app has none. */
    fun getCustomerSupportId(): String? = null

    // Numbers ------------------------------------------------------------------------------------

    val retryCount: Int
    val maxPhotos: Int
    val minRating: Double
    val screenRatio: Double

    /** The scale of static map images (2 gives images for high-density screens). */
    fun mapScale(): Int = 2
    fun getColumns(): Int = 2
    fun keyFeaturesColumns(): Int = 2

    // Switches -----------------------------------------------------------------------------------

    val isInternal: Boolean
    val isPremium: Boolean
    val isPremiumEnabled: Boolean get() = isPremium
    val isActive: Boolean
    val isEnabled: Boolean get() = isActive
    val isDemoMode: Boolean get() = isSimulated
    val isTermsAccepted: Boolean get() = false
    val isHostSymmetric: Boolean get() = false
    val isHostAsPath: Boolean get() = false
    val isSplashEnabled: Boolean
    val isTrackingEnabled: Boolean
    val isInstallTrackingEnabled: Boolean
    val isAnalyticsDisabled: Boolean
    val isDebugMode: Boolean
    val isBetaBuild: Boolean
    val isProductionMode: Boolean
    val isSandbox: Boolean
    val isSimulated: Boolean
    val isExperimental: Boolean
    val isLoggingEnabled: Boolean
    val isVerboseLogging: Boolean get() = isDebugMode && isLoggingEnabled
    val isCrashReportingEnabled: Boolean
    val isCacheEnabled: Boolean
    val isCompressionEnabled: Boolean
    val isNetworkRetryEnabled: Boolean
    val isRetryEnabled: Boolean get() = isNetworkRetryEnabled
    val isRemoteConfigEnabled: Boolean get() = true
    val isLegacyMode: Boolean
    val isOfflineSupport: Boolean
    val isAutoUpdate: Boolean
    val isLazyLoading: Boolean
    val isPushEnabled: Boolean
    val isNotificationsEnabled: Boolean
    val isSyncEnabled: Boolean
    val isOptInRequired: Boolean
    val isPrivateMode: Boolean
    val isAdultContent: Boolean
    val isAdsEnabled: Boolean
    val isMapsEnabled: Boolean
    val isMapClusteringEnabled: Boolean
    val isLocationEnabled: Boolean
    val isFavoritesEnabled: Boolean
    val isSubscriptionEnabled: Boolean
    val isPromoEnabled: Boolean
    val isChatEnabled: Boolean
    val isMessagingEnabled: Boolean
    val isSearchEnabled: Boolean
    val isHistoryEnabled: Boolean
    val isShareEnabled: Boolean get() = true

    /** Whether an ad is shared as text alone; by default its picture goes with the text. */
    fun isShareTextOnly(): Boolean = false
    val isConnectEnabled: Boolean get() = isChatEnabled
    val isAutoLoginEnabled: Boolean
    val isRegistrationOpen: Boolean
    val isCrawlerEnabled: Boolean
    val isBiometricEnabled: Boolean
    val isReportEnabled: Boolean
    val isRatingPromptEnabled: Boolean
    val isAppRateEnabled: Boolean get() = isRatingPromptEnabled
    val isDarkThemeForced: Boolean
    val isTabletLayout: Boolean
    val isAutoPlay: Boolean
    val isCarouselEnabled: Boolean
    val isFeedEnabled: Boolean
    val isTvEnabled: Boolean
    val isWearEnabled: Boolean
    val isWidgetEnabled: Boolean
    val isOnBoardingEnabled: Boolean get() = true
    val isOneTapEnabled: Boolean get() = true

    /** Static map images need the maps CDN. */
    fun isStaticMapEnabled(): Boolean = mapsCdnUrl.isNotEmpty()
    fun isSellEnabled(): Boolean = true
    fun isPublishEnabled(): Boolean = true
    fun isAppraisalEnabled(): Boolean = true
    fun isMyHomeEnabled(): Boolean = true
    fun isMyPropertiesEnabled(): Boolean = isPublishEnabled()
    fun isZalreTixEnabled(): Boolean = isSyncEnabled
    /** The tooltip that tells the user where the notifications moved needs the notifications. */
    fun isPushSectionTooltipEnabled(): Boolean = isNotificationsEnabled
    fun isSaveSearchEnabled(): Boolean = isSearchEnabled
    fun isActiveSearchEnabled(): Boolean = isSearchEnabled

    /** Whether a screen shows its counter (CounterViewModel), with the searches it counts. */
    fun isCounterEnabled(): Boolean = isSearchEnabled

    /** The one-tap sign-in prompt may be shown (the prompt role of TrackingDelegate): [isOneTapEnabled]. */
    override fun h(): Boolean = isOneTapEnabled

    /** Every trace is kept (the traces sampler's flag) in debug builds: [isDebugMode]. */
    override fun y(): Boolean = isDebugMode
    fun isSearchAreaEnabled(): Boolean = isMapsEnabled
    fun isSearchImageEnabled(): Boolean = isStaticMapEnabled()
    fun isLegacyEditSearch(): Boolean = isLegacyMode
    fun isNewLocalityEnabled(): Boolean = !isLegacyMode
    fun isFeatureEnabled(): Boolean = true
    fun isAdDeletionEnabled(): Boolean = true
    fun isNoteEnabled(): Boolean = true
    fun isEmailLockEnabled(): Boolean = false
    fun isAlternateLayout(): Boolean = false
    fun isTitleAlignedToLogo(): Boolean = false
    fun isPersistent(): Boolean = false
    fun isHighlightPageEnabled(): Boolean = true
    fun isPromotionPageEnabled(): Boolean = isPromoEnabled
    fun useCompactGrid(): Boolean = !isTabletLayout
    fun shareWithoutImage(): Boolean = false
    fun showExtraItem(): Boolean = isOptInRequired
    fun isDrawAreaEnabled(): Boolean = isMapsEnabled
    /** The map search draws the zones of the searched place where the maps are enabled. */
    fun shouldDrawPolygons(): Boolean = isMapsEnabled
    /** The site's name, as the shared ads name it: its [domain]. */
    fun siteName(): String = domain
    /** A changed ad is loaded again where the environment updates itself ([isAutoUpdate]). */
    fun isAdRefreshEnabled(): Boolean = isAutoUpdate
    fun isMetroEnabled(): Boolean = true
    fun isNearbyEnabled(): Boolean = isLocationEnabled
    fun isPhoneRegistrationStepEnabled(): Boolean = false
}
