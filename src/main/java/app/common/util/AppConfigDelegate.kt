/*
 * Implements AppConfig by answering almost every property from an EnvironmentConfig, re-read on
 * each access with no caching or checking. A few answers are fixed in code instead: some
 * constants, and four flags that read their setting but return false anyway. The one computed
 * value is isCrawlerEnabled, which ORs its setting with a Boolean obtained once, lazily, from a
 * DispatchingInvoker given this object. As a ContextOwner, the object also exposes the
 * constructor's Context as source.
 */
package app.common.util

import android.content.Context
import app.dispatch2.DispatchingInvoker
import app.environment.AppConfig
import app.environment.EnvironmentConfig
import appcontext.ContextOwner
import services.MobileServicesSettings

/**
 * Only references to the collaborators are stored, never snapshots of their values, so each getter
 * returns whatever the settings object reports at the moment of the read.
 */
class AppConfigDelegate(
    private val context: Context,
    private val settings: EnvironmentConfig,
    private val mobileServicesSettings: MobileServicesSettings,
) : AppConfig, ContextOwner {

    /**
     * Returns the constructor's Context on every read; this same object, seen as a ContextOwner,
     * is what the lazy initializer below passes to DispatchingInvoker.
     */
    override val source: Context get() = context

    // Evaluated once, only when isCrawlerEnabled needs it
    private val mobileServicesAvailable: Boolean by lazy { DispatchingInvoker(this, 26)() as Boolean }

    /**
     * From here on, each override is a plain pass-through unless its body says otherwise; empty
     * strings, empty lists and any other values reach callers exactly as the settings give them.
     */
    override val market: String get() = settings.market
    /**
     * These three values are fixed here and never come from settings. An override put into
     * EnvironmentConfig has no effect on them.
     */
    override val isTermsAccepted: Boolean get() = false
    override val isInternal: Boolean get() = false
    override val origin: String get() = "portal.example"

    override val locale: String get() = settings.locale
    override val apiPath: String get() = settings.apiPath
    override val apiBaseUrl: String get() = settings.apiBaseUrl
    override val brandName: String get() = settings.brandName
    override val countryCode: String get() = settings.countryCode
    override val countryIso: String get() = settings.countryIso
    override val domain: String get() = settings.domain
    override val language: String get() = settings.language
    /**
     * The name differs from its source: partner is answered from settings.flavor, not from a
     * setting called partner.
     */
    override val partner: String get() = settings.flavor
    override val regionName: String get() = settings.regionName
    override val timezone: String get() = settings.timezone
    override val contentProviderAuthority: String get() = settings.contentProviderAuthority
    override val mapsCdnUrl: String get() = settings.mapsCdnUrl
    override val mapsKey: String get() = settings.mapsKey
    /**
     * The list is handed on as is, with no check on its size or contents; boundingBox below is
     * treated the same way.
     */
    override val defaultCenter: List<Double> get() = settings.defaultCenter
    override val legacyApiUrl: String get() = settings.legacyApiUrl
    override val webApiUrl: String get() = settings.webApiUrl
    override val segmentHost: String get() = settings.segmentHost
    override val proxyHost: String get() = settings.proxyHost
    override val userAgent: String get() = settings.userAgent
    override val saltToken: String get() = settings.saltToken
    override val deepLinkScheme: String get() = settings.deepLinkScheme
    override val storePrefix: String get() = settings.storePrefix
    override val profileEditPath: String get() = settings.profileEditPath
    override val privacyPath: String get() = settings.privacyPath
    override val termsPath: String get() = settings.termsPath
    override val cookiesPath: String get() = settings.cookiesPath
    override val geoUpdatesPath: String get() = settings.geoUpdatesPath
    override val publishPath: String get() = settings.publishPath
    override val publishedPath: String get() = settings.publishedPath
    override val featuresUrl: String get() = settings.featuresUrl
    override val isRatingPromptEnabled: Boolean get() = settings.isRatingPromptEnabled
    override val isLegacyMode: Boolean get() = settings.isLegacyMode
    override val isTabletLayout: Boolean get() = settings.isTabletLayout
    override val isPremiumEnabled: Boolean get() = settings.isPremiumEnabled
    override val isSubscriptionEnabled: Boolean get() {
        return settings.isSubscriptionEnabled
    }
    override val isFavoritesEnabled: Boolean get() {
        return settings.isFavoritesEnabled
    }
    override val isRegistrationOpen: Boolean get() = settings.isRegistrationOpen
    override val isMapClusteringEnabled: Boolean get() = settings.isMapClusteringEnabled
    override val isLocationEnabled: Boolean get() = settings.isLocationEnabled
    /**
     * The setting is checked first and || short-circuits, so when it is true the invoker never
     * runs. When it is false, the first read runs the lazy initializer and later reads reuse its
     * Boolean: with the setting false and the invoker returning true, every read gives true after
     * a single call. A result that is not a Boolean fails the cast and throws on that read, and
     * because Kotlin's lazy stores nothing after an exception, the next read tries again.
     */
    override val isCrawlerEnabled: Boolean get() = settings.isCrawlerEnabled || mobileServicesAvailable
    override val isChatEnabled: Boolean get() = settings.isChatEnabled
    override val isAdsEnabled: Boolean get() = settings.isAdsEnabled
    override val isOfflineSupport: Boolean get() = settings.isOfflineSupport
    override val isAdultContent: Boolean get() = settings.isAdultContent
    override val isSearchEnabled: Boolean get() = settings.isSearchEnabled
    override val isDarkThemeForced: Boolean get() = settings.isDarkThemeForced
    override val isReportEnabled: Boolean get() = settings.isReportEnabled
    override val isCarouselEnabled: Boolean get() = settings.isCarouselEnabled
    override val isAutoPlay: Boolean get() = settings.isAutoPlay
    override val isInstallTrackingEnabled: Boolean get() = settings.isInstallTrackingEnabled
    override val isNetworkRetryEnabled: Boolean get() = settings.isNetworkRetryEnabled
    override val appVersionSuffix: String get() = settings.appVersionSuffix
    override val appVersion: String get() = settings.appVersion
    /**
     * Passed through without clamping, so a value outside whatever range callers expect reaches
     * them unchanged.
     */
    override val minRating: Double get() = settings.minRating
    override val buildHash: String get() = settings.buildHash
    override val isLoggingEnabled: Boolean get() = settings.isLoggingEnabled
    override val isCacheEnabled: Boolean get() = settings.isCacheEnabled
    /**
     * No bounds are applied; a zero or negative count is returned as the settings give it.
     */
    override val retryCount: Int get() = settings.retryCount
    override val isAutoUpdate: Boolean get() = settings.isAutoUpdate
    override val isPrivateMode: Boolean get() = settings.isPrivateMode
    override val extraHeaders: String get() = settings.extraHeaders
    override val primaryLocale: String get() = settings.primaryLocale
    override val languageSuffix: String get() = settings.languageSuffix
    override val isDebugMode: Boolean get() = settings.isDebugMode
    override val packageName: String get() = settings.packageName
    override val isProductionMode: Boolean get() = settings.isProductionMode
    override val isWearEnabled: Boolean get() = settings.isWearEnabled
    override val fallbackLocale: String get() = settings.fallbackLocale
    override val isSplashEnabled: Boolean get() = settings.isSplashEnabled
    override val schemaVersion: String get() = settings.schemaVersion
    override val sessionSuffix: String get() = settings.sessionSuffix
    override val isNotificationsEnabled: Boolean get() = settings.isNotificationsEnabled
    override val isFeedEnabled: Boolean get() = settings.isFeedEnabled

    override val marketingId: String get() = settings.marketingId
    override val iconName: String get() = settings.iconName
    override val cityIds: List<Long> get() = settings.cityIds
    override val isMapsEnabled: Boolean get() = settings.isMapsEnabled
    /**
     * Fixed to true and never read from settings, unlike the fixed false of isEnabled further
     * down.
     */
    override val isActive: Boolean get() = true
    override val secondaryKey: String get() = settings.secondaryKey
    override val isSimulated: Boolean get() = settings.isSimulated
    override val isLazyLoading: Boolean get() = settings.isLazyLoading
    override val serviceName: String get() = settings.serviceName
    override val isMessagingEnabled: Boolean get() = settings.isMessagingEnabled
    override val isHistoryEnabled: Boolean get() = settings.isHistoryEnabled
    override val isAutoLoginEnabled: Boolean get() = settings.isAutoLoginEnabled
    override val facebookAppId: String get() = settings.facebookAppId
    override val isSandbox: Boolean get() = settings.isSandbox
    override val maxPhotos: Int get() = settings.maxPhotos
    override val isTvEnabled: Boolean get() = settings.isTvEnabled
    override val screenRatio: Double get() = settings.screenRatio
    override val isWidgetEnabled: Boolean get() = settings.isWidgetEnabled
    override val isExperimental: Boolean get() = settings.isExperimental
    override val mobileBaseUrl: String get() = settings.mobileBaseUrl
    override val isSyncEnabled: Boolean get() = settings.isSyncEnabled
    override val clientId: String get() = settings.clientId
    override val regionCode: String get() = settings.regionCode
    override val boundingBox: List<Double> get() = settings.boundingBox
    override val isCompressionEnabled: Boolean get() = settings.isCompressionEnabled
    override val isTrackingEnabled: Boolean get() = settings.isTrackingEnabled
    override val pushSenderId: String get() = settings.pushSenderId
    override val isPushEnabled: Boolean get() = settings.isPushEnabled
    override val isHostSymmetric: Boolean get() {
        // The setting is read, but this build always reports false
        settings.isHostSymmetric
        return false
    }
    /**
     * A separate setting, not derived from isTrackingEnabled; the two can disagree, and nothing
     * here reconciles them.
     */
    override val isAnalyticsDisabled: Boolean get() = settings.isAnalyticsDisabled
    override val referrer: String get() = settings.referrer
    override val campaign: String get() = settings.campaign

    override val trackingPrefix: String get() = settings.trackingPrefix

    override val isBetaBuild: Boolean get() = settings.isBetaBuild
    /**
     * Fixed to false whatever the settings hold; there is no matching setting read here, unlike
     * the four flags that read theirs and then discard it.
     */
    override val isEnabled: Boolean get() = false
    override val isPromoEnabled: Boolean get() = settings.isPromoEnabled
    override val proxyPassword: String get() = settings.proxyPassword
    override val proxyUser: String get() = settings.proxyUser

    override val isPremium: Boolean get() {
        // The setting is read, but this build always reports false
        settings.isPremium
        return false
    }
    override val isAppRateEnabled: Boolean get() {
        // The setting is read, but this build always reports false
        settings.isAppRateEnabled
        return false
    }
    override val isHostAsPath: Boolean get() {
        // The setting is read, but this build always reports false
        settings.isHostAsPath
        return false
    }
    override val isBiometricEnabled: Boolean get() = settings.isBiometricEnabled
    override val isCrashReportingEnabled: Boolean get() = settings.isCrashReportingEnabled
    override val isOptInRequired: Boolean get() = settings.isOptInRequired
    /**
     * defaultLocale, primaryLocale, fallbackLocale and locale each come from their own setting;
     * none of them falls back to another in this class.
     */
    override val defaultLocale: String get() = settings.defaultLocale

}
