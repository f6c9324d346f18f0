package ad.detail.presenter2

import it.mivenia.android.ad.domain.model.Ad

/**
 * The input of the ad detail screen opened from the map of the saved ads: the ad, its position in
 * the list and the gallery image the card showed.
 */
data class AdDetailInputSaved(val ad: Ad, val position: Int, val subPosition: Int)
