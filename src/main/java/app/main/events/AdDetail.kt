package app.main.events

import it.mivenia.android.ad.domain.model.Ad

/**
 * UI event that carries the whole Ad rather than an identifier.
 * Only adStatus and adImagePosition may be null; position is always required.
 */
data class AdDetail(
        val ad: Ad,
        val adStatus: Int?,
        val adImagePosition: Int?,
        val position: Int) : UiEvent
