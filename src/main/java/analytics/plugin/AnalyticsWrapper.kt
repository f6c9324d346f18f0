package analytics.plugin

import analytics.client.Analytics
import app.tracking.TrackingDelegate

/**
 * The app's Segment client ([analytics]) with the [installReferrer] delegate, which reads how the
 * app was installed so that the events can carry it.
 */
class AnalyticsWrapper(val installReferrer: TrackingDelegate, val analytics: Analytics)
