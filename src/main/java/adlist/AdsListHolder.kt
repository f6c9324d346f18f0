package adlist

import it.mivenia.android.ad.domain.model.Ad

/** The ads that a request of the services found. */
data class AdsListHolder(val ads: List<Ad>)
