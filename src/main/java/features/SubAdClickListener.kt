package features

import it.mivenia.android.ad.domain.model.Ad

/** Told when the user picks a unit of a project or an auction lot. */
interface SubAdClickListener {
    fun onSubAdClick(subAd: Ad)
}
