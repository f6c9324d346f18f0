package analytics.client

import android.content.Context
import com.segment.analytics.kotlin.android.AndroidStorageProvider
import com.segment.analytics.kotlin.core.Configuration
import com.segment.analytics.kotlin.core.RequestFactory

/**
 * The settings of the analytics client of [context] that sends to the source [writeKey]: what it
 * records by itself, how often it flushes its queue, and the host (and connections) it sends to.
 */
class AnalyticsConfig(val context: Context, val writeKey: String) {

    /** Whether the app's installs, updates, openings and closings are tracked by themselves. */
    var trackApplicationLifecycleEvents = false

    /** Whether the app's screens are followed through the process's lifecycle observer. */
    var recordScreenViews = false

    /** Whether the deep links that open the app are tracked. */
    var trackDeepLinks = false

    /** How many events are queued before they are sent. */
    var flushAt = 20

    /** How many seconds pass at most before the queued events are sent. */
    var flushInterval = 30

    /** The host (and path) of the service that gets the events. */
    var apiHost: String = "api.segment.io/v1"

    /** What opens the connections to the service. */
    var connectionFactory: RequestFactory = RequestFactory()

    /** The client's configuration as the analytics library takes it. */
    fun toConfiguration(): Configuration = Configuration(
        writeKey = writeKey,
        application = context,
        storageProvider = AndroidStorageProvider,
        trackApplicationLifecycleEvents = trackApplicationLifecycleEvents,
        useLifecycleObserver = recordScreenViews,
        trackDeepLinks = trackDeepLinks,
        flushAt = flushAt,
        flushInterval = flushInterval,
        apiHost = apiHost,
        requestFactory = connectionFactory,
    )
}

/** The analytics client with the settings of [config]. */
fun Analytics(config: AnalyticsConfig): Analytics = Analytics(config.toConfiguration())
