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
import app.playservices.PlayServicesAvailability
import app.playservices.PlayServicesVersion
import app.referrer.ReferrerHandler
import app.signin.SignInProvider
import app.context.SharedCache
import com.google.firebase.analytics.FirebaseAnalytics
import crashlytics.CrashlyticsKeys
import crashlytics.CrashlyticsProvider
import push.AdDetailContract

/**
 * Every getter returns a fixed object, except createTracker, which builds a new GoogleSignInHelper
 * on each call.
 */
internal class AnalyticsSetup {
    fun initialize(context: Context) {
        // The cast throws ClassCastException if getPlatform ever returns something other than
        // NoOpImpl.
        getPlatform() as NoOpImpl
    }

    fun applyConfig(context: Context, config: FeatureConfig) {
        getPlatform() as NoOpImpl
        // The measurement call runs only when the feed is enabled; otherwise nothing is sent.
        if (config.isFeedEnabled()) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val enabled: Boolean = true
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled)
        }
    }

    fun createTracker(): SignInProvider {
        return GoogleSignInHelper()
    }

    fun getPlatform(): Platform {
        return NoOpImpl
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
        return EmptyHandler
    }

    fun getConsentProvider(): ConsentProvider {
        return DefaultConsentProvider
    }

    fun getIdentityProvider(): MapLayer {
        return CameraUpdates.instance
    }

    fun getReporter(): AdDetailContract {
        return SharedCache
    }

    fun getStoreProvider(): MobileServicesSettings {
        return DefaultSink
    }

    fun isPlayServicesAvailable(context: Context): Boolean {
        // Only a result of 0 counts as available; any other code returns false.
        return PlayServicesAvailability.instance.checkAvailability(context, PlayServicesVersion.versionCode) == 0
    }
}
