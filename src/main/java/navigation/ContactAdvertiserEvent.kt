package navigation

import events.VisitRequestInfo
import it.mivenia.android.ad.domain.model.Ad

/**
 * Asks the booking screen to open the contacts of the advertiser of [ad], whose form then asks for
 * the [visit] chosen in the booking.
 */
data class ContactAdvertiserEvent(val ad: Ad, val visit: VisitRequestInfo? = null)
