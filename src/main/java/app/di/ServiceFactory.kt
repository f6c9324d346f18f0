/*
 * Acts as a lazy factory whose kind picks the application-wide service that invoke builds: an
 * analytics client wrapped with a tracking delegate (0), a helper over the application's segment
 * wrapper (1), a consent wrapper or null when disabled (2), an action-bar helper (3), or an
 * AppInitializer in mode 0 (4) or mode 1 (any other kind). Kinds 0 and 1 check a ServiceLocator
 * feature flag first and throw IllegalArgumentException when it is off, so they should only be
 * requested when it is on. All configuration comes from ServiceLocator.config and the application
 * passed in.
 */
package app.di

import actionbar.ActionBarHelper
import analytics.client.Analytics
import analytics.client.AnalyticsConfig
import analytics.plugin.AnalyticsHelper
import analytics.plugin.AnalyticsWrapper
import analytics.plugin.HostConnectionFactory
import app.analytics.flow.FlowStorage
import app.common.util.AppInitializer
import app.consent.DidomiWrapper
import app.helpers.AppUtils
import app.map.search2.RemoteConfigProvider
import app.referrer.InstallReferrerStore
import app.tracking.TrackingDelegate
import com.segment.analytics.kotlin.android.plugins.AndroidLifecyclePlugin
import debug.DebugUtils
import gr.spitogatos.android.SpitogatosApplication
import it.mivenia.android.domain.ServiceLocator
import logging.LoggingPlugin
import referral.DefaultReferrerClient

class ServiceFactory(
    val application: SpitogatosApplication,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // require throws IllegalArgumentException when the flag is false, so nothing below
                // runs.
                require(ServiceLocator.config.segmentEnabled())
                val applicationContext = ServiceLocator.application.applicationContext
                
                val segmentWriteKey = ServiceLocator.config.segmentWriteKey()
                val apiBaseUrl = ServiceLocator.config.apiBaseUrl
                val referrerClient = application.referrerClient.signingCert() as DefaultReferrerClient
                val context = ServiceLocator.application.applicationContext
                val hostOrNull = InstallReferrerStore(context)
                // The install-referrer store feeds this delegate, which AnalyticsWrapper pairs
                // with the client at the end.
                val trackingDelegate = TrackingDelegate(context, hostOrNull)
                val provider = ServiceLocator.provider
                val asset = provider.appFlagsProvider
                // The settings may be null; in that case the flush values below are left at
                // AnalyticsConfig's defaults.
                val fileName = (asset.second as RemoteConfigProvider).getSegmentAnalyticsSettings(null)
                Analytics.debugLogsEnabled = DebugUtils.isDebuggable(applicationContext)
                val strippedUrl = if (apiBaseUrl != null) {
                    val withoutPrefix = Regex("^(https?://)").replaceFirst(apiBaseUrl, "")
                    val trimmed = withoutPrefix.removeSuffix("/")
                    // The check is case-sensitive, so a base ending in "/V1" still gets "/v1"
                    // appended.
                    if (!trimmed.endsWith("/v1", ignoreCase = false)) {
                        "$trimmed/v1"
                    } else {
                        trimmed
                    }
                } else {
                    null
                }
                // The logger is set globally on Analytics before the client is built, so it also
                // covers construction.
                Analytics.setLogger(FlowStorage())

                
                // A blank or whitespace-only key fails here with IllegalArgumentException carrying
                // this message instead of reaching the client.
                val writeKeyBlank = segmentWriteKey.isBlank()
                if (writeKeyBlank) {
                    require(false) { "writeKey cannot be blank " }
                }
                val analyticsConfig = AnalyticsConfig(
                    context = applicationContext,
                    writeKey = segmentWriteKey
                )
                
                // Lifecycle events, screen views and deep links are switched on for every client
                // built here, whatever the remote settings say.
                analyticsConfig.trackApplicationLifecycleEvents = true
                analyticsConfig.recordScreenViews = true
                analyticsConfig.trackDeepLinks = true
                if (fileName != null) {
                    analyticsConfig.flushAt = fileName.flushAt
                    analyticsConfig.flushInterval = fileName.flushInterval
                }
                
                // Without a base URL the config keeps its default host and connection factory;
                // with one, both point at the scheme-less host built above.
                if (strippedUrl != null) {
                    analyticsConfig.apiHost = strippedUrl
                    val factory = HostConnectionFactory(strippedUrl)
                    analyticsConfig.connectionFactory = factory
                }
                
                // Plugins are added after construction, logging first and then lifecycle.
                val analytics = Analytics(analyticsConfig)
                val loggingPlugin = LoggingPlugin()
                analytics.add(loggingPlugin)
                val androidLifecyclePlugin = AndroidLifecyclePlugin()
                analytics.add(androidLifecyclePlugin)
                
                AnalyticsWrapper(trackingDelegate, analytics)
            }
            1 -> {
                require(ServiceLocator.config.segmentEnabled())
                val applicationContext = ServiceLocator.application.applicationContext
                
                val wrapper = application.segment
                AnalyticsHelper(applicationContext, wrapper)
            }
            2 -> {
                // Unlike kinds 0 and 1, a disabled flag yields null rather than an exception.
                if (ServiceLocator.config.didomiEnabled()) {
                    val apiKey = ServiceLocator.config.didomiApiKey()
                    val noticeId = ServiceLocator.config.didomiNoticeId()
                    // Both values must be non-null and non-blank; otherwise a plain Exception is
                    // thrown and no wrapper is built.
                    if (apiKey == null || apiKey.isBlank() || noticeId == null || noticeId.isBlank()) {
                        throw Exception("Didomi api key and notice id cannot be empty or null")
                    }
                    
                    val syncVendors = ServiceLocator.config.vendorsSync()
                    val storage = application.initializationProvider
                    
                    DidomiWrapper(apiKey, noticeId, syncVendors, storage, application)
                } else null
            }
            3 -> {
                val activity = ActionBarHelper.createContext(application)
                val provider = AppUtils.createFlagsProvider(application)
                
                ActionBarHelper.buildHelper(activity, provider)
            }
            // Kind 4 and every other kind differ only in the second argument given to
            // AppInitializer.
            4 -> {
                AppInitializer(application, 0)
            }
            else -> AppInitializer(application, 1)
        }
    }
}
