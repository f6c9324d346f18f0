package helpers

import court.Phone2
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/** This number of an agency as the contact screens use it. */
fun Phone2.toPhone(): Phone = Phone(type, num)
