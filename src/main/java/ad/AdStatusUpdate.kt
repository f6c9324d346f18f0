/*
 * Saves an ad under the request's status, using its stored copy over the request's when one
 * exists, then emits one AdResponse with the saved status and the request's note.
 */
package ad

import app.ad2.AdManager
import ad.data.model.AdResponse
import reactive.ActionCallback
import reactive.Emitter

class AdStatusUpdate(
        private val request: AdResponse,
        private val repository: AdRepository2,
        private val replaceLocal: Boolean) : ActionCallback {
    override fun accept(t: Any?) {
        val e = t as Emitter
        e.onStart()
        val adResponse = request
        val ad = adResponse.ad
        val status = adResponse.adStatus
        val local = repository.apiService.findByAdId(ad.id!!)
        val storedResult = repository.apiService.saveAd(
                if (local != null) with(AdManager) { local.toAd(repository.apiService.gson) } else ad,
                status,
                replaceLocal)
        // The response still holds the request's ad, not the saved copy.
        e.onNext(AdResponse(ad, storedResult.status, adResponse.note))
        e.onComplete()
    }

}
