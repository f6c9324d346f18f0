/*
 * Suspending wrapper that reloads sorting options through the container's loadOrder.
 */
package ad.listing.card

class SortingRefreshLambda(private val viewModel: AdsListContainerViewModel) {
    suspend operator fun invoke() {
        viewModel.loadOrder()
    }
}
