package app.callbacks

import ad.data.model.AdResponse
import app.ad2.AdManager
import app.mapping.ItemMapper
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail

/**
 * Names, by its [index], the callback a multi-purpose helper runs for its caller; the helper
 * reads the index to pick what to do with the results it hands back.
 */
class IndexedCallback(val index: Int) : ItemMapper {

    /**
     * 27: an ad stored on the device, as the ads lists (saved, viewed, hidden) show it, with its
     * status, note, published status, pending transaction and expiry.
     */
    override fun invoke(value: Any?): Any? = when (index) {
        27 -> {
            val detail = value as AdDetail
            AdResponse(
                with(AdManager) { detail.toAd(ServiceLocator.getGson()) },
                detail.status ?: -1,
                detail.note,
                detail.remotePublishedStatus,
                detail.pendingTransaction,
                detail.expireddate ?: 0L
            )
        }
        else -> throw IllegalStateException("Unknown callback $index")
    }
}
