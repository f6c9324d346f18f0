package app.main.events

import it.mivenia.android.ad.domain.model.Ad

/** Opens the detail of [ad], reached through the deep link [detailArgs]. */
data class OpenAdDetail(val ad: Ad, val detailArgs: String?) : UiEvent
