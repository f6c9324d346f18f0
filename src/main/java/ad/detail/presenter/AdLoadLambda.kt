/*
 * Reloads the ad kept in the view model's saved state and passes the fresh copy to the screen. The
 * stored paged ad supplies the id and params for a fetch that runs on the IO dispatcher. An error
 * result is only logged. A success is wrapped as an UpdateAdEvent on the view model's events flow.
 * If there is no paged ad, or it holds no ad, nothing is fetched.
 */
package ad.detail.presenter

import ad.data.model.AdResponse
import app.contact.PagedAd
import app.logging.AppLogger
import app.sync2.FetchWithParamsCoroutine
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AdLoadLambda(
    private val viewModel: AgencyMapViewModel,
) {
    suspend operator fun invoke() {
        val pagedAd: PagedAd? = viewModel.getCurrentPageAd()

        if (pagedAd != null) {
            pagedAd.ad?.let { ad ->
                val params: Map<String, Any> = ad.params() as Map<String, Any>
                val adId: String? = ad.id

                val result: DomainResult =
                    withContext(
                        Dispatchers.IO
                    ) {
                        FetchWithParamsCoroutine(
                            holder = viewModel.sessionStore,
                            first = adId as String,
                            second = params as Map<String, String>
                        )()
                    } as DomainResult

                when (result) {
                    is ErrorResult -> {
                        AppLogger.logException("AgencyMapViewModel", result.exception)
                    }
                    is SuccessResult -> {
                        val updatedAd: Ad = (result.data as AdResponse).ad
                        // Position and origin are read from saved state again after the fetch, not
                        // taken from pagedAd. tryEmit does not suspend, and it returns false when
                        // the flow cannot take the event at that moment.
                        viewModel.events.tryEmit(
                            UpdateAdEvent(
                                PagedAd(
                                    ad = updatedAd,
                                    adPosition = viewModel.getCurrentPageAd()?.adPosition,
                                    origin = viewModel.getCurrentPageAd()?.origin,
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
