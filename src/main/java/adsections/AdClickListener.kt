package adsections

import it.mivenia.android.ad.domain.model.Ad

/** Told when an ad of a section of the ad detail is tapped. */
interface AdClickListener {
    fun onAdClick(ad: Ad)
}
