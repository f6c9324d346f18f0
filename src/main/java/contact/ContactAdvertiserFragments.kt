package contact

import androidx.fragment.app.Fragment
import app.contact.ContactFragment
import events.VisitRequestInfo
import it.mivenia.android.ad.domain.model.Ad

/** The contact forms that the booking screen opens over itself. */
object ContactAdvertiserFragments {

    /**
     * The contact form for the advertiser of [ad], with [contactArguments] turned to that ad, asking
     * for [visit] when given.
     */
    @JvmStatic
    fun newInstance(contactArguments: ContactArguments, ad: Ad, visit: VisitRequestInfo? = null): Fragment =
        ContactFragment.newInstance(contactArguments.copy(adId = ad.id ?: contactArguments.adId), visit)
}
