/*
 * Runs a FlowCollectLambda, built from the view model's ad repository and the given request, on
 * the IO dispatcher and suspends the caller until it finishes.
 */
package ad.detail.presenter

import app.favourites.FavouriteRequest
import app.sync3.FlowCollectLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AgencyMapActionLambda(
    private val viewModel: AgencyMapViewModel,
    private val request: FavouriteRequest,
) {
    suspend operator fun invoke() {
        withContext(
            Dispatchers.IO,
            FlowCollectLambda(viewModel.adRepository, request)
        )
    }
}
