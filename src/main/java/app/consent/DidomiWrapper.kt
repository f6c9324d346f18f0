package app.consent

import android.app.Application
import android.util.Log
import app.analytics.ConsentType
import app.analytics2.ConsentStorage
import app.common.util.LocaleHelper
import app.logging.AppLogger
import app.utils2.AppUtils
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import ui.taboola.AdSource
import ui.taboola.ConsentProvider
import ui.taboola.FacebookVendor
import ui.taboola.GoogleAnalyticsVendor
import ui.taboola.GoogleVendor
import ui.taboola.LinkedInVendor
import ui.taboola.MicrosoftVendor
import ui.taboola.PinterestVendor
import ui.taboola.RedditVendor
import ui.taboola.SnapVendor
import ui.taboola.TikTokVendor
import ui.taboola.TrovitVendor
import ui.taboola.TwitterVendor
import ui.taboola.Vendor132
import ui.taboola.Vendor16
import ui.taboola.Vendor164
import ui.taboola.Vendor42
import ui.taboola.Vendor793
import ui.taboola.Vendor91

class DidomiWrapper(
    apiKey: String,
    noticeId: String,
    val enabled: Boolean,
    consentStorage: ConsentStorage,
    val application: Application
) : ConsentProvider {

    val consentSetter: (AdSource, Boolean) -> Unit = VendorConsentCallback(0)

    /**
     * Didomi.getInstance returns the shared SDK instance, so listeners and log level set here
     * apply app-wide.
     */
    val sdk = Didomi.getInstance()
    /**
     * The language is read once here; a later language change does not update these parameters.
     */
    val initParams = DidomiInitializeParameters(
        apiKey,
        null,
        null,
        null,
        false,
        LocaleHelper.getSelectedLanguage(),
        noticeId
    )


    init {
        // Registered at construction so every consent change triggers syncVendors.
        sdk.addEventListener(ConsentChangeListener(this))
        if (AppUtils.isDebuggable(application)) {
            sdk.setLogLevel(Log.DEBUG)
        } else {
            sdk.setLogLevel(Int.MAX_VALUE)
        }
    }

    /** The consent SDK, as the start tasks name it: the same as [sdk]. */
    val didomi: Didomi get() = sdk

    /** The parameters the SDK starts with: the same as [initParams]. */
    val initializeParameters: DidomiInitializeParameters get() = initParams

    init {
        // The SDK starts as soon as the wrapper exists; once ready, the user's choices are applied.
        sdk.initialize(application, initParams)
        sdk.onReady(DidomiInitTask(this, 0))
    }

    /**
     * Lets the consent notice show over [activity]: once the SDK is ready, the notice shows while
     * the user has not answered for every vendor.
     */
    fun attach(activity: androidx.fragment.app.FragmentActivity) {
        sdk.onReady {
            if (sdk.isUserStatusPartial) {
                sdk.forceShowNotice(activity)
            }
        }
    }

    /** The SDK is ready: the vendors get the consent that the user gave them so far. */
    fun onDidomiReady() {
        syncVendors()
    }

    fun applyVendorConsent(vendor: AdSource, consented: Boolean) {
        if (enabled) {
            // Google vendors also drive the consent mode signals
            when (vendor) {
                GoogleVendor -> {
                    ConsentStorage.setConsentValue(ConsentType.AD_STORAGE, consented)
                    ConsentStorage.setConsentValue(ConsentType.AD_USER_DATA, consented)
                    ConsentStorage.setConsentValue(ConsentType.AD_PERSONALIZATION, consented)
                }
                GoogleAnalyticsVendor -> {
                    ConsentStorage.setConsentValue(ConsentType.ANALYTICS_STORAGE, consented)
                }
            }

            // Every vendor, Google or not, is passed on to consentSetter after the consent types
            // are stored.
            consentSetter(vendor, consented)
        }
    }

    fun syncVendors() {
        val status = sdk.userStatus
        val vendors = status.vendors
        // While the status is partial nothing is applied, not even the vendors it already lists.
        if (sdk.isUserStatusPartial) return
        vendors.global.enabled.forEach {
            AppLogger.debug("DidomiWrapper", "$it enabled")
            vendorFor(it)?.let { vendor -> applyVendorConsent(vendor, true) }
        }
        // Disabled runs after enabled, so an id listed in both ends up disabled.
        vendors.global.disabled.forEach {
            AppLogger.debug("DidomiWrapper", "$it disabled")
            vendorFor(it)?.let { vendor -> applyVendorConsent(vendor, false) }
        }
    }
    companion object {
        /**
         * Exact, case-sensitive match on Didomi vendor ids. Unknown ids return null, and
         * syncVendors only logs and skips them.
         */
        @JvmStatic
        fun vendorFor(vendor: String): AdSource? = when (vendor) {
            "google" -> GoogleVendor
            "c:trovit-Thrdj63x" -> TrovitVendor
            "twitter" -> TwitterVendor
            "c:microsoft" -> MicrosoftVendor
            "c:pinterest" -> PinterestVendor
            "c:reddit" -> RedditVendor
            "16" -> Vendor16
            "42" -> Vendor42
            "91" -> Vendor91
            "132" -> Vendor132
            "164" -> Vendor164
            "793" -> Vendor793
            "c:snapinc-yhYnJZfT" -> SnapVendor
            "c:tiktok-KZAUQLZ9" -> TikTokVendor
            "facebook" -> FacebookVendor
            "c:googleana-4TXnJigR" -> GoogleAnalyticsVendor
            "c:linkedin-marketing-solutions" -> LinkedInVendor
            else -> null
        }
    }

}
