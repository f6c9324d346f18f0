/*
 * Returns a DomainResult for one ad id: success with a stored copy of the ad, or an error when
 * none exists or the lookup throws.
 */
package ad

import it.mivenia.android.ad.UnavailableAdException
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import listutil.ListUtils

class AdByIdLoader(private val repository: AdRepository2, private val adId: String) {
    suspend operator fun invoke(): DomainResult = try {
        val localAds = repository.apiService.findByAdIdOrderedByLastView(adId)
        if (!localAds.isEmpty()) {
            // Only the first entry of the list is used, and any further copies are ignored.
            SuccessResult(ListUtils.first(localAds))
        } else {
            ErrorResult(UnavailableAdException("Ad with id $adId is not available"))
        }
    } catch (exc: Exception) {
        ErrorResult(exc)
    }
}
