package policy

import it.mivenia.android.ad.domain.model.Ad

/**
 * Decides how prominently an ad card is shown.
 */
interface AdChecks {

    /**
     * The rank the card of [ad] is shown with.
     */
    fun rankAd(ad: Ad): Int
}
