package app.listing.map

import app.ad.model.AdUiModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The save button of the card of [ad], the selected saved ad, was clicked: the ad is no longer
 * saved (UpdateStatusCoroutine). [continuation] is the one the job was made for, if any.
 */
internal class SelectedCardClickJob(
    private val viewModel: SavedAdsMapViewModel,
    private val ad: AdUiModel?,
    @JvmField val continuation: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        UpdateStatusCoroutine(viewModel, ad)()
    }
}
