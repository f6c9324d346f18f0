package zone

/**
 * Reloads the locality suggestion and publishes it to the zone state.
 */
class ZoneRefreshLambda(private val vm: ZoneViewModel) {

    suspend operator fun invoke() {
        val suggestion = vm.updateLocality()
        // Only the suggestion is published here. No location is passed.
        vm.setZoneState(suggestion = suggestion)
    }
}
