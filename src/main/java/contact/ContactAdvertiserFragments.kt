package contact

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import it.mivenia.android.ad.domain.model.Ad

/** The contact forms that the booking screen opens over itself. */
object ContactAdvertiserFragments {

    /** The contact form for the advertiser of [ad], with [contactArguments] turned to that ad. */
    @JvmStatic
    fun newInstance(contactArguments: ContactArguments, ad: Ad): Fragment =
        ContactFormFragment().apply {
            arguments = bundleOf("contact_args" to contactArguments.copy(adId = ad.id ?: contactArguments.adId))
        }
}
