package ad.detail.presenter2

import it.mivenia.android.ad.domain.model.Ad

/** Told when the user picks a unit of a project on its map. */
interface SubAdListener {
    fun onSubAdClicked(subAd: Ad)
}
