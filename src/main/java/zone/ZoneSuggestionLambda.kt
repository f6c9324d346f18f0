package zone

import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the locality suggestion, counts the selected zones (a fully selected group counts once)
 * and publishes the resulting suggestion together with the given location.
 */
class ZoneSuggestionLambda(private val vm: ZoneViewModel, private val location: Location) {

    suspend operator fun invoke() {
        val sourceHolder = lazyOf(vm.localityRepository)
        val baseSuggestion = vm.updateLocality()
        // Example: a group with 4 micro zones, all selected, counts 1. With 2 selected it counts
        // 2. A group with no micro zones counts 1.
        val zoneCount = vm.getSelectedGroups().sumOf { group ->
            val selectedInGroup = group.microZones.filter { vm.getSelectedZones().contains(it) }
            when {
                group.microZones.size == selectedInGroup.size -> 1
                else -> selectedInGroup.size
            }
        }
        val source = sourceHolder.value
        val title = when {
            // Only the counted title is built on Dispatchers.Default.
            zoneCount > 0 -> withContext(Dispatchers.Default) {
                source.suggestionWithCount(baseSuggestion.city, location, baseSuggestion.localizedCityName)
            }
            else -> source.loadSuggestion(baseSuggestion.city)
        }
        vm.setZoneState(
            location = location,
            suggestion = title
        )
    }
}
