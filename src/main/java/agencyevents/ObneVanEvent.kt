package agencyevents

import app.item.AnalyticsEvent

/** What the user did on the map of an agency. */
sealed class ObneVanAction(val label: String)

/** The user called the agency. */
data object CallAgencyAction : ObneVanAction("Call")

/** The user asked to contact the agency. */
data object ContactAgencyAction : ObneVanAction("Contact")

/** The user acted ([agencyAction]) on the map of the agency [agencyId]. */
data class ObneVanEvent(val agencyId: String, val agencyAction: ObneVanAction) :
    AnalyticsEvent(category = "Agency", action = "Clicked", label = "${agencyAction.label}-$agencyId")
