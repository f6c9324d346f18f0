package ad.detail.presenter2

import trackingevents.TrackingAd

/**
 * Follows how far down the ad detail the user scrolls ([scrollY], and [visibleBottom] the lowest
 * point shown now) and which sections were seen ([trackedSections]), for the scroll events of
 * [trackingAd] sent when the screen closes.
 */
class AdDetailAnalyticsOnScrollChangeListener(val trackingAd: TrackingAd) {

    var scrollY = 0

    var visibleBottom = 0

    /** The height of the whole content. */
    var contentHeight = 0

    /** The sections seen, each once. */
    val trackedSections = ArrayList<TrackedSection>()

    /** A section seen: its [name], its [top] in the content and its [height]. */
    data class TrackedSection(val name: String, val top: Int, val height: Int)
}
