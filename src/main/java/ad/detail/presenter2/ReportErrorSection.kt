/*
 * Holds only the click action of the report-error section and carries no other data.
 */
package ad.detail.presenter2

import ad.detail.action.DetailActionFunction

data class ReportErrorSection(
    val onClick: DetailActionFunction,
) : AdSectionSpec(type = ItemType.REPORT_ERROR) {

    override fun toString(): String = "ReportError(onClick=$onClick)"
}
