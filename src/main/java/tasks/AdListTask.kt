package tasks

import ad.AdRepository2
import ad.data.model.AdResponse
import reactive.ActionCallback
import reactive.Emitter

/**
 * Work on a list of ads with the ads stored on the device ([dataSource]), picked by [kind]: 3 emits
 * the list with each ad carrying the status and the note that the device holds for it.
 */
class AdListTask(
    private val kind: Int,
    private val ads: List<*>,
    private val dataSource: AdRepository2,
) : ActionCallback {

    override fun accept(t: Any?) {
        val emitter = t as Emitter
        check(kind == 3) { "Unknown ad list task $kind" }
        emitter.onStart()
        emitter.onNext(
            ads.map { item ->
                val response = item as AdResponse
                val local = response.ad.id?.let { dataSource.apiService.findByAdId(it) }
                if (local == null) response else AdResponse(response.ad, local.status ?: response.adStatus, local.note)
            }
        )
        emitter.onComplete()
    }
}
