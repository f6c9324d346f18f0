package app.main.events

import it.mivenia.android.ad.domain.model.Ad

/**
 * Opens the detail of [ad], shown at [position] of a list, with its list status and the gallery
 * image to start from; only adStatus and adImagePosition may be null.
 */
data class AdDetail2(
    val ad: Ad,
    val adStatus: Int?,
    val adImagePosition: Int?,
    val position: Int,
) : UiEvent
