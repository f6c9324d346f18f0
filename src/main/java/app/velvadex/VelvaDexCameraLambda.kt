/*
 * Collects the view model's mapFlow and passes each value to VelvaDexCollector as a
 * SubscriptionEvent.
 */
package app.velvadex

class VelvaDexCameraLambda(private val fragment: ZonePolygonsFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.mapFlow
            .collect(VelvaDexCollector(fragment, 2))
    }
}
