package addetail

import app.contact.PagedAd
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

/**
 * The detail screen of an ad as its state handling sees it: it is told when the ad was shown, it
 * calls or shows the advertiser's phone, and its navigator opens an ad again.
 */
interface AdDetailController {

    /** Opens ads from the detail; null when the detail cannot navigate. */
    val navigator: Navigator?

    fun onAdShown()

    fun callPhone(phone: Phone)

    fun showPhone(phone: Phone)

    /** Opens an ad in a new detail, telling where the user came from. */
    fun interface Navigator {
        fun openAd(ad: PagedAd, origin: String?)
    }
}
