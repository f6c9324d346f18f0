package analytics

import android.content.Context

import app.analytics.Platform
import app.analytics2.NoOpImpl
import app.environment.FeatureConfig
import app.review.ReviewPrompt
import app.review2.DefaultReviewPrompt
import app.consent.ConsentProvider
import app.consent2.DefaultConsentProvider
import app.crash.init.EmptyHandler
import app.googlesignin.GoogleSignInHelper
import app.map.MapLayer
import app.map2.CameraUpdates
import app.mobileservices.MobileServicesProvider
import app.mobileservices.MobileServicesSettings
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import app.referrer.ReferrerHandler
import app.signin.SignInProvider
import app.context.SharedCache
import com.google.firebase.analytics.FirebaseAnalytics
import crashlytics.CrashlyticsKeys
import crashlytics.CrashlyticsProvider
import push.AdDetailContract
import location.LocationModule

/**
 * Every getter returns a fixed object, except createTracker, which builds a new GoogleSignInHelper
 * on each call.
 */
class AnalyticsSetup {
    fun initialize(context: Context) {
        // The cast throws ClassCastException if getPlatform ever returns something other than
        // NoOpImpl.
        getPlatform() as NoOpImpl
    }

    fun applyConfig(context: Context, config: FeatureConfig) {
        getPlatform() as NoOpImpl
        // The measurement call runs only when the feed is enabled; otherwise nothing is sent.
        if (config.isFeedEnabled) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val enabled: Boolean = true
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
        }
    }

    fun createTracker(): SignInProvider {
        return GoogleSignInHelper()
    }

    /** The sign-in provider of the login screen, as [createTracker] builds it. */
    fun signInProvider(): SignInProvider = createTracker()

    fun getPlatform(): Platform {
        return NoOpImpl.INSTANCE
    }

    fun getDeviceInfo(): ReviewPrompt {
        return DefaultReviewPrompt
    }

    fun getPlatformAdapter(): CrashlyticsProvider {
        return CrashlyticsKeys
    }

    fun getProvider(): MobileServicesProvider {
        return MobileServicesProvider.GOOGLE
    }

    fun getLocaleProvider(): ReferrerHandler {
        return EmptyHandler.INSTANCE
    }

    fun getConsentProvider(): ConsentProvider {
        return DefaultConsentProvider
    }

    fun getIdentityProvider(): MapLayer {
        return CameraUpdates.primary
    }

    fun getReporter(): AdDetailContract {
        return SharedCache.instance
    }

    fun getStoreProvider(): MobileServicesSettings {
        return DefaultSink.INSTANCE
    }

    fun isPlayServicesAvailable(context: Context): Boolean {
        // Only a result of 0 counts as available; any other code returns false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
    }

    /** The map layer of the map screens; the same one as [getIdentityProvider]. */
    fun getMapLayer(): MapLayer = getIdentityProvider()

    fun mapLayer(): MapLayer = getIdentityProvider()

    fun mapConverter(): MapLayer = getIdentityProvider()

    /** The map module of the saved-ads map, as [getIdentityProvider]. */
    fun mapModule(): MapLayer = getIdentityProvider()

    /** The camera updates of the map screens, as [getIdentityProvider]. */
    fun cameraUpdates(): MapLayer = getIdentityProvider()

    /** The map settings of the map screens (the location picker reads them), as [getIdentityProvider]. */
    fun getMapSettings(): MapLayer = getIdentityProvider()

    /** What initializes the maps of the map screens (the zone polygons read it), as [getIdentityProvider]. */
    fun getMapsInitializer(): MapLayer = getIdentityProvider()

    /** The analytics platform, as the tracking screens ask for it ([getPlatform]). */
    fun trackingModule(): Platform = getPlatform()

    /** The location services module of the location screens. */
    fun locationModule(): LocationModule = LocationModule

    /** The in-app review prompt that the main screen creates ([getDeviceInfo]). */
    fun reviewManagerProvider(): ReviewPrompt = getDeviceInfo()
}
