/*
 * Turns values from a flow into zone-screen updates, with the kind fixed when the collector is
 * built. Kind 0 casts the target to ZoneViewModel and each value to MatchedZone. It then adds the
 * matched micro zones, or a whole macro group with all its micro zones, to the selection. Any
 * other kind casts the target to ZoneFragment and each value to ZoneListUiState. It submits the
 * items and scrolls to the selected one once the list is applied. A value or target of the wrong
 * type throws ClassCastException.
 */
package zone

import Bd.MatchedZone
import N.PositionRunnable
import kotlinx.coroutines.flow.FlowCollector
import zonelist.ZoneFragment

/**
 * Collector used by the zone screen: kind 0 applies a map selection to the view model,
 * any other kind submits the zone list to the fragment and scrolls to the selected item.
 */
class ZoneCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val selection = value as MatchedZone
                val zoneIds = selection.microZoneListId
                val vm = target as ZoneViewModel
                // With micro zone ids present, each listed zone is added one at a time. Otherwise
                // the selection is treated as a whole macro zone.
                if (zoneIds != null) {
                    // Ids are converted with toInt, and ids with no matching zone item are
                    // dropped.
                    val zones = zoneIds.mapNotNull { vm.findZoneItem(it.toInt()) }
                    for (zone in zones) {
                        val group = vm.getGroups().firstOrNull { it.id == zone.fkMacroZona }
                        if (group != null) {
                            // If the parent group is already selected, only the zone is appended.
                            // Otherwise the group and the zone are appended together.
                            if (vm.getSelectedGroups().contains(group)) {
                                vm.setZoneListState(selectedZones = vm.getSelectedZones() + zone)
                            } else {
                                vm.setZoneListState(
                                    selectedGroups = vm.getSelectedGroups() + group,
                                    selectedZones = vm.getSelectedZones() + zone
                                )
                            }
                        }
                        // Runs once for every found zone, even when its group was not found.
                        vm.setZoneMapState(showLoader = true, drawType = ZoneMapMode.MICRO_POLYGONS)
                    }
                } else {
                    val group = vm.findZoneGroup(selection.idMacroZone.toInt())
                    if (group != null) {
                        val groupId = group.id
                        val match = vm.getGroups().firstOrNull { it.id == groupId }
                        if (match != null) {
                            val groups = vm.getSelectedGroups() + match
                            val selectedZones = vm.getSelectedZones()
                            // selecting a whole group also selects all of its micro zones
                            val microZones = vm.getGroups().firstOrNull { it.id == groupId }?.microZones
                            vm.setZoneListState(
                                selectedGroups = groups,
                                selectedZones = selectedZones + (microZones ?: emptyList())
                            )
                        }
                    }
                }
            }
            else -> {
                val state = value as ZoneListUiState
                val fragment = target as ZoneFragment
                // The scroll is done in the commit callback, so currentList already holds the new
                // items when the position is looked up.
                fragment.zoneListAdapter.submitList(state.items) {
                    val selectedId = state.selectedId
                    if (selectedId != null) {
                        val position = fragment.zoneListAdapter.currentList
                            .indexOfFirst { it.id == selectedId }
                            .takeIf { it != -1 }
                        if (position != null) {
                            // Posted to the RecyclerView so the scroll runs on its message queue
                            // after the pending layout.
                            fragment.binding.recyclerView.post(PositionRunnable(position, 8, fragment))
                        }
                    }
                }
            }
        }
    }
}
