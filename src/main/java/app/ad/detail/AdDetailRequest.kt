package app.ad.detail

import it.mivenia.android.ad.domain.model.Ad

/** The input of the ad detail screen opened from the home page: the ad and its position. */
data class AdDetailRequest(val ad: Ad, val position: Int)
