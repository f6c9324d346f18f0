/*
 * Event emitted after a visit booking result; unlike AgencyContacted, it always carries a non-null
 * ad.
 */
package ad.detail.presenter

import it.mivenia.android.ad.domain.model.Ad

data class BookingVisitCreated(val ad: Ad) : AdDetailContract
