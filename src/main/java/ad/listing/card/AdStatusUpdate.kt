package ad.listing.card

import ad.response.BaseAdResponse
import ad.response.ImmutableAdResponse

/**
 * Applies the status [flags] to the ad referenced by a pending change snapshot,
 * depending on the list type of [host]: the ad is removed, updated in place, or
 * its note is set to [label].
 */
class AdStatusUpdate(
    private val flags: Int,
    private val host: AdsListViewModel,
    private val label: String?,
) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        // Throws ClassCastException for anything that is not a BaseAdResponse.
        val snapshot = p1 as BaseAdResponse
        val viewModel = host
        val status = flags
        val listType = viewModel.listType
        val position = snapshot.position
        var handled = 0
        // A status of -1 skips every status rule. The note update for the saved list below still
        // runs.
        if (status != -1) {
            // The hidden list drops the ad once flag 8 is cleared.
            if (listType == 2 && (8 and status) == 0) {
                viewModel.removeAdAt(position)
                handled = 1
            } else if (listType == 0) {
                // In the recent list the ad stays in place and only its status changes, using the
                // same compare-and-set retry as the delegate.
                val state = viewModel.stateHolder.adsState
                var current: List<ImmutableAdResponse>
                var updated: MutableList<ImmutableAdResponse>
                do {
                    current = state.value
                    updated = current.toMutableList()
                    updated[position] = updated[position].copy(adStatus = status)
                } while (!state.compareAndSet(current, updated))
            } else if (listType == 1 && (status and 4) == 0) {
                viewModel.removeAdAt(position)
                handled = 1
            }
        }
        // When a saved-list ad was not removed, its note is set to label.
        if (listType == 1 && handled == 0) {
            viewModel.updateAds(ListMutation(position, 0, label))
        }
    }
}
