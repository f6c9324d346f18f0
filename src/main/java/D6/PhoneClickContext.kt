package D6

import addetail.AdDetailController
import tracking.TrackingClient

/**
 * What a phone click on an ad's detail works with: the detail's [a] controller, the [b]
 * scheduler and [c] helper that the click runs with, and the [d] tracking client, if any, that
 * records the call.
 */
class PhoneClickContext(
    @JvmField val a: AdDetailController,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: TrackingClient?,
)
