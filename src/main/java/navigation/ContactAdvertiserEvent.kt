package navigation

import it.mivenia.android.ad.domain.model.Ad

/** Asks the booking screen to open the contacts of the advertiser of [ad]. */
data class ContactAdvertiserEvent(val ad: Ad)
