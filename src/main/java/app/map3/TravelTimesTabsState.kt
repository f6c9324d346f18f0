/*
 * Holds the travel time tabs, printed as TravelTimesTabsGroupUiState.
 */
package app.map3

import app.model.TabItem

data class TravelTimesTabsState(
    val tabs: List<TabItem>
) {
    override fun toString(): String = "TravelTimesTabsGroupUiState(tabs=$tabs)"
}
