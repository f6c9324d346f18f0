package app.main.events

import it.mivenia.android.ad.domain.model.Ad

/** Opens the detail of the [ad] a message thread is about. */
data class AdDetailSelected(val ad: Ad) : UiEvent
