package app.main.events

import it.mivenia.android.ad.domain.model.Ad

/**
 * UI event that carries the whole Ad rather than an identifier.
 */
internal data class AdDetail(val ad: Ad) : UiEvent
