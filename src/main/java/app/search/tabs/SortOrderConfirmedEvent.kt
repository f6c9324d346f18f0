/*
 * Search/Clicked analytics event whose label is "Order - " followed by the confirmed sort order's
 * label.
 */
package app.search.tabs

import app.item.AnalyticsEvent
import sorting.SortOrder

data class SortOrderConfirmedEvent(
    private val sortOrder: SortOrder,
) : AnalyticsEvent("Search", "Clicked", "Order - ${sortOrder.label}") {
    override fun toString(): String {
        return "ListingsSortOrderConfirmedEvent(sorting=$sortOrder)";
    }
}
