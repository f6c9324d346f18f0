/*
 * Collects visibilityFlow so each Boolean toggles the swipe-refresh spinner through
 * VelvaDexCollector.
 */
package app.velvadex

class VelvaDexKindLambda(private val fragment: ZonePolygonsFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.visibilityFlow
            .collect(VelvaDexCollector(fragment, 1))
    }
}
