/*
 * Event emitted after a successful contact; its ad is null when no paged ad or ad was current.
 */
package ad.detail.presenter

import it.mivenia.android.ad.domain.model.Ad

data class AgencyContacted(val ad: Ad?) : AdDetailContract
