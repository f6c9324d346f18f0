package ad

import ad.data.model.AdResponse
import ad.data.model.SavedResult
import app.ad2.AdManager
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail
import rx.functions.Func1

/**
 * Turns each kind of ad that the ads repository reads into the [AdResponse] its callers get, by
 * [kind]: 2 a copy stored on the device, 3 an ad of the services with the result of storing it,
 * whose status and note are the ones the device holds.
 */
class AbstractResultMapper(private val kind: Int) : Func1<Any?, Any?> {

    override fun call(value: Any?): Any? = when (kind) {
        2 -> {
            val detail = value as AdDetail
            AdResponse(with(AdManager) { detail.toAd(ServiceLocator.getGson()) }, detail.status ?: -1, detail.note)
        }
        3 -> {
            val (response, saved) = value as Pair<*, *>
            response as AdResponse
            saved as SavedResult
            AdResponse(response.ad, saved.status, saved.note ?: response.note)
        }
        else -> throw IllegalStateException("Unknown ad result $kind")
    }
}
