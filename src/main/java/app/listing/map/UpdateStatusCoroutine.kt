/*
 * Unsaves one ad: removes it through the view model, sets adStatus to 4 on the returned ad, then
 * passes the ad and that status to RequestRunner.load.
 */
package app.listing.map

import ad.data.model.AdResponse
import app.ad.model.AdUiModel
import app.ad2.RequestRunner

internal class UpdateStatusCoroutine(
    private val viewModel: SavedAdsMapViewModel,
    private val item: AdUiModel?
) {

    suspend operator fun invoke() {
        // A null item or id ends the call with no change, and a null result from removeSavedAd
        // skips the load.
        val itemId = item?.id ?: return
        viewModel.removeSavedAd(itemId)?.let { ad ->
            ad.adStatus = 4
            RequestRunner.load(viewModel.adsUseCase, AdResponse(ad.ad, ad.adStatus))
        }
    }
}
