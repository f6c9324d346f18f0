package adtracking

import app.ads.analytics.AdInfo
import app.item.AnalyticsEvent

/** Where a part of an ad's detail is shown: the same as [app.ads.analytics.AdPosition]. */
typealias Section = app.ads.analytics.AdPosition

/** Which kind of advertising banner of an ad's detail was clicked. */
sealed class AdvClick(val label: String)

data object PartnerAdvClick : AdvClick("Partner")

data object SponsorAdvClick : AdvClick("Sponsor")

/** A click on an advertising banner ([click]) of an ad's detail with its tracking [params]. */
data class AdvClickEvent(val click: AdvClick, val params: Map<String, Any?>) :
    AnalyticsEvent("Detail", "Clicked", "Adv-${click.label}")

/** The surfaces of the ad were opened from its detail. */
data class SurfaceOpenedEvent(val params: Map<String, Any?>) : AnalyticsEvent("Detail", "Clicked", "Surfaces")

/** The mortgage tools of an ad's detail. */
enum class ToolAction {
    Calculate,
    Consultancy,
}

/** Where the tools are shown on the ad's detail. */
enum class ToolPosition {
    TOP,
    BOTTOM,
}

/** A click on a tool ([toolAction]) of the ad [adInfo], shown at [position]. */
data class ToolClickEvent(
    val position: ToolPosition,
    val toolAction: ToolAction,
    val params: Map<String, Any?>,
    val adInfo: AdInfo,
) : AnalyticsEvent("Detail", "Clicked", "Tool-${toolAction.name}-${position.name}")

/** A click on the link at [position] (1 the first) of the ad [adInfo]. */
data class LinkClickEvent(val position: Int, val params: Map<String, Any?>, val adInfo: AdInfo) :
    AnalyticsEvent("Detail", "Clicked", "Link-$position")
