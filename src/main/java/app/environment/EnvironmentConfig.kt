/*
 * Supplies the app's configuration through the AppConfig interface, mixing values fixed in this
 * class with values forwarded to a FeatureConfig chosen per environment and country.
 * resolveEnvironment makes that choice on first use. It takes the environment name from shared
 * preferences when the key is stored and overriding is allowed, and otherwise from the partner of
 * the config the ServiceLocator returns. It appends the country suffix and looks the result up in
 * configs. The choice is cached in delegate and never cleared, so every forwarding getter on an
 * instance answers from the same FeatureConfig.
 */
package app.environment

import android.content.SharedPreferences
import app.common.util.CountryCodes
import app.compat.AppBridge
import app.preferences.EnvironmentPreferences
import app.settings.SharedPrefsFactory
import it.mivenia.android.domain.ServiceLocator

class EnvironmentConfig(settings: SharedPrefsFactory) : AppConfig {
	
	/**
	 * Factory whose store resolveEnvironment reads; the init block assigns it from the constructor
	 * argument.
	 */
	val settings: SharedPrefsFactory
	/**
	 * Maps an environment name joined with a country suffix to its FeatureConfig. init adds
	 * exactly one entry, "prodGR", so any other key makes the lookup in resolveEnvironment find
	 * nothing.
	 */
	val configs: HashMap<String, FeatureConfig>
	/**
	 * Returned as partner, whichever FeatureConfig resolveEnvironment picks.
	 */
	val flavor = "prod"
	val countries = listOf("GR")
	/**
	 * Holds the result of resolveEnvironment. It is null until the first successful lookup and is
	 * never reset, so a stored environment changed later does not reach this instance.
	 */
	var delegate: FeatureConfig? = null
	/**
	 * These four flags are fixed here rather than forwarded to the FeatureConfig.
	 */
	override val isInternal = false
	override val isPremium = false
	override val isDemoMode = false
	override val isActive = true
	
	fun resolveEnvironment(): FeatureConfig {
		// Only the first successful call does the lookup; later calls return the cached delegate.
		if (delegate == null) {
			// Both casts throw ClassCastException if the store or its sharedPreferences has
			// another type.
			val preferences = settings.store as EnvironmentPreferences
			val sharedPreferences = preferences.sharedPreferences as SharedPreferences
			// A stored environment is only used when overriding is allowed
			val environment = if (sharedPreferences.contains("environment") && preferences.overrideAllowed) {
				// contains has just returned true, so the stored string is read; "dev" is only the
				// default that getString requires.
				sharedPreferences.getString("environment", "dev")!!
			} else {
				// Without an allowed override, the environment name is the partner of the config
				// the ServiceLocator returns.
				ServiceLocator.getConfig().partner
			}
			// Example: environment "prod" with a suffix of "GR" gives "prodGR", the one key init
			// adds. A name or suffix that matches no key leaves delegate null.
			delegate = configs[environment + CountryCodes.countrySuffix()]
		}
		// If the lookup found nothing, the !! throws NullPointerException. Because delegate is
		// still null, the next call tries the lookup again.
		return delegate!!
	}
	
	/**
	 * Runs after the property initializers above and assigns the two properties that have none.
	 */
	init {
		this.settings = settings
		// Capacity 1 fits the single entry added next.
		configs = HashMap(1)
		configs["prodGR"] = DefaultFeatureConfig()
	}
	
	companion object {
		@JvmField
		val cache = AppBridge(20)
		@Volatile
		var cached: EnvironmentConfig? = null
	}
	
	/**
	 * From here through facebookAppId the values are constants of this class and do not depend on
	 * the resolved environment.
	 */
	override val domain: String
		get() = "realestate.example"
	
	override val fileProviderAuthority: String
		get() = "com.example.app.fileprovider"
	
	override val contentProviderAuthority: String
		get() = "com.example.app.contentprovider"
	
	override val sentryDsn: String
		get() = "https://SENTRY_KEY@sentry.example/37"

	/** The app's id at Facebook, whose login the login screen offers. */
	override val facebookAppId: String
		get() = "FACEBOOK_APP_ID"
	
	/**
	 * This getter and every one below except partner forward to the FeatureConfig from
	 * resolveEnvironment. Whichever of them is read first triggers the preference lookup, and it
	 * can throw just as resolveEnvironment does.
	 */
	override val apiBaseUrl: String
		get() = resolveEnvironment().apiBaseUrl
	
	override val webApiUrl: String
		get() = resolveEnvironment().webApiUrl
	
	override val mobileBaseUrl: String
		get() = resolveEnvironment().mobileBaseUrl
	
	override val legacyApiUrl: String
		get() = resolveEnvironment().legacyApiUrl
	
	override val regionName: String
		get() = resolveEnvironment().regionName
	
	override val regionCode: String
		get() = resolveEnvironment().regionCode
	
	override val countryCode: String
		get() = resolveEnvironment().countryCode
	
	override val countryIso: String
		get() = resolveEnvironment().countryIso
	
	override val language: String
		get() = resolveEnvironment().language
	
	override val fallbackLocale: String
		get() = resolveEnvironment().fallbackLocale
	
	override val locale: String
		get() = resolveEnvironment().locale
	
	override val serviceName: String
		get() = resolveEnvironment().serviceName
	
	override val clientId: String
		get() = resolveEnvironment().clientId
	
	override val schemaVersion: String
		get() = resolveEnvironment().schemaVersion
	
	override val sessionSuffix: String
		get() = resolveEnvironment().sessionSuffix
	
	override val packageName: String
		get() = resolveEnvironment().packageName
	
	override val appVersion: String
		get() = resolveEnvironment().appVersion
	
	override val appVersionSuffix: String
		get() = resolveEnvironment().appVersionSuffix
	
	override val appVersionMax: String
		get() = resolveEnvironment().appVersionMax
	
	override val appVersionMin: String
		get() = resolveEnvironment().appVersionMin
	
	override val buildHash: String
		get() = resolveEnvironment().buildHash
	
	override val userAgent: String
		get() = resolveEnvironment().userAgent
	
	override val storePrefix: String
		get() = resolveEnvironment().storePrefix
	
	override val genericSearchId: String
		get() = resolveEnvironment().genericSearchId
	
	override val market: String
		get() = resolveEnvironment().market
	
	override val brandName: String
		get() = resolveEnvironment().brandName
	
	override val partnerCode: String
		get() = resolveEnvironment().partnerCode
	
	override val campaign: String
		get() = resolveEnvironment().campaign
	
	override val origin: String
		get() = resolveEnvironment().origin
	
	override val referrer: String
		get() = resolveEnvironment().referrer
	
	override val retryCount: Int
		get() = resolveEnvironment().retryCount
	
	override val isSplashEnabled: Boolean
		get() = resolveEnvironment().isSplashEnabled
	
	override val isTrackingEnabled: Boolean
		get() = resolveEnvironment().isTrackingEnabled
	
	override val isInstallTrackingEnabled: Boolean
		get() = resolveEnvironment().isInstallTrackingEnabled
	
	override val isDebugMode: Boolean
		get() = resolveEnvironment().isDebugMode
	
	override val isCacheEnabled: Boolean
		get() = resolveEnvironment().isCacheEnabled
	
	override val isPushEnabled: Boolean
		get() = resolveEnvironment().isPushEnabled
	
	override val isBetaBuild: Boolean
		get() = resolveEnvironment().isBetaBuild
	
	override val featuresUrl: String
		get() = resolveEnvironment().featuresUrl
	
	override val isSimulated: Boolean
		get() = resolveEnvironment().isSimulated
	
	override val isLegacyMode: Boolean
		get() = resolveEnvironment().isLegacyMode
	
	override val isCompressionEnabled: Boolean
		get() = resolveEnvironment().isCompressionEnabled
	
	override val isProductionMode: Boolean
		get() = resolveEnvironment().isProductionMode
	
	override val isNetworkRetryEnabled: Boolean
		get() = resolveEnvironment().isNetworkRetryEnabled
	
	override val isMapsEnabled: Boolean
		get() = resolveEnvironment().isMapsEnabled
	
	override val isFavoritesEnabled: Boolean
		get() = resolveEnvironment().isFavoritesEnabled
	
	override val isSubscriptionEnabled: Boolean
		get() = resolveEnvironment().isSubscriptionEnabled
	
	override val isPromoEnabled: Boolean
		get() = resolveEnvironment().isPromoEnabled
	
	override val isChatEnabled: Boolean
		get() = resolveEnvironment().isChatEnabled
	
	override val isSearchEnabled: Boolean
		get() = resolveEnvironment().isSearchEnabled
	
	override val isHistoryEnabled: Boolean
		get() = resolveEnvironment().isHistoryEnabled
	
	override val isNotificationsEnabled: Boolean
		get() = resolveEnvironment().isNotificationsEnabled
	
	override val isRemoteConfigEnabled: Boolean
		get() = resolveEnvironment().isRemoteConfigEnabled
	
	override val isDarkThemeForced: Boolean
		get() = resolveEnvironment().isDarkThemeForced
	
	override val isShareEnabled: Boolean
		get() = resolveEnvironment().isShareEnabled
	
	override val isAutoLoginEnabled: Boolean
		get() = resolveEnvironment().isAutoLoginEnabled
	
	override val isConnectEnabled: Boolean
		get() = resolveEnvironment().isConnectEnabled
	
	override val isRegistrationOpen: Boolean
		get() = resolveEnvironment().isRegistrationOpen
	
	override val isCrawlerEnabled: Boolean
		get() = resolveEnvironment().isCrawlerEnabled
	
	override val isTabletLayout: Boolean
		get() = resolveEnvironment().isTabletLayout
	
	override val isAutoPlay: Boolean
		get() = resolveEnvironment().isAutoPlay
	
	override val isMapClusteringEnabled: Boolean
		get() = resolveEnvironment().isMapClusteringEnabled
	
	override val isCarouselEnabled: Boolean
		get() = resolveEnvironment().isCarouselEnabled
	
	override val isPrivateMode: Boolean
		get() = resolveEnvironment().isPrivateMode
	
	override val isTvEnabled: Boolean
		get() = resolveEnvironment().isTvEnabled
	
	override val isRetryEnabled: Boolean
		get() = resolveEnvironment().isRetryEnabled
	
	override val isFeedEnabled: Boolean
		get() = resolveEnvironment().isFeedEnabled
	
	override val isBiometricEnabled: Boolean
		get() = resolveEnvironment().isBiometricEnabled
	
	override val isReportEnabled: Boolean
		get() = resolveEnvironment().isReportEnabled
	
	override val isRatingPromptEnabled: Boolean
		get() = resolveEnvironment().isRatingPromptEnabled
	
	override val isWearEnabled: Boolean
		get() = resolveEnvironment().isWearEnabled
	
	override val isMessagingEnabled: Boolean
		get() = resolveEnvironment().isMessagingEnabled
	
	override val isAnalyticsDisabled: Boolean
		get() = resolveEnvironment().isAnalyticsDisabled
	
	override val cookiesPath: String
		get() = resolveEnvironment().cookiesPath
	
	override val privacyPath: String
		get() = resolveEnvironment().privacyPath
	
	override val profileEditPath: String
		get() = resolveEnvironment().profileEditPath
	
	override val apiPath: String
		get() = resolveEnvironment().apiPath
	
	override val termsPath: String
		get() = resolveEnvironment().termsPath
	
	override val publishPath: String
		get() = resolveEnvironment().publishPath
	
	override val publishedPath: String
		get() = resolveEnvironment().publishedPath
	
	override val marketingId: String
		get() = resolveEnvironment().marketingId
	
	override val minRating: Double
		get() = resolveEnvironment().minRating
	
	override val iconName: String
		get() = resolveEnvironment().iconName
	
	override val maxPhotos: Int
		get() = resolveEnvironment().maxPhotos
	
	override val screenRatio: Double
		get() = resolveEnvironment().screenRatio
	
	override val isOfflineSupport: Boolean
		get() = resolveEnvironment().isOfflineSupport
	
	override val isAdultContent: Boolean
		get() = resolveEnvironment().isAdultContent
	
	override val isWidgetEnabled: Boolean
		get() = resolveEnvironment().isWidgetEnabled
	
	override val isLazyLoading: Boolean
		get() = resolveEnvironment().isLazyLoading
	
	override val mapsCdnUrl: String
		get() = resolveEnvironment().mapsCdnUrl
	
	override val extraHeaders: String
		get() = resolveEnvironment().extraHeaders
	
	/**
	 * Unlike its neighbours, partner comes from flavor, so it stays "prod" whatever environment
	 * resolveEnvironment chose.
	 */
	override val partner: String
		get() = flavor
	
	override val timezone: String
		get() = resolveEnvironment().timezone
	
	override val isAdsEnabled: Boolean
		get() = resolveEnvironment().isAdsEnabled
	
	override val defaultCenter: List<Double>
		get() = resolveEnvironment().defaultCenter
	
	override val cityIds: List<Long>
		get() = resolveEnvironment().cityIds
	
	override val boundingBox: List<Double>
		get() = resolveEnvironment().boundingBox
	
	override val isExperimental: Boolean
		get() = resolveEnvironment().isExperimental
	
	override val geoUpdatesPath: String
		get() = resolveEnvironment().geoUpdatesPath
	
	override val isLocationEnabled: Boolean
		get() = resolveEnvironment().isLocationEnabled
	
	override val isLoggingEnabled: Boolean
		get() = resolveEnvironment().isLoggingEnabled
	
	override val isVerboseLogging: Boolean
		get() = resolveEnvironment().isVerboseLogging
	
	override val trackingPrefix: String
		get() = resolveEnvironment().trackingPrefix
	
	override val isSyncEnabled: Boolean
		get() = resolveEnvironment().isSyncEnabled
	
	override val brand: String
		get() = resolveEnvironment().brand
	
	override val deepLinkScheme: String
		get() = resolveEnvironment().deepLinkScheme
	
	override val segmentHost: String
		get() = resolveEnvironment().segmentHost
	
	override val pushSenderId: String
		get() = resolveEnvironment().pushSenderId
	
	override val categoryId: String
		get() = resolveEnvironment().categoryId
	
	override val isCrashReportingEnabled: Boolean
		get() = resolveEnvironment().isCrashReportingEnabled
	
	override val isOptInRequired: Boolean
		get() = resolveEnvironment().isOptInRequired
	
	override val isAutoUpdate: Boolean
		get() = resolveEnvironment().isAutoUpdate
	
	override val isSandbox: Boolean
		get() = resolveEnvironment().isSandbox
	
	/**
	 * Like the other forwarding getters, each read calls resolveEnvironment, which after its first
	 * success only returns the cached delegate.
	 */
	override val languageSuffix: String
		get() = resolveEnvironment().languageSuffix
}
