package events

import app.main.events.UiEvent
import it.mivenia.android.ad.domain.model.Ad

/**
 * Open the detail of [ad], shown at [position] of the saved ads, on the gallery image
 * [imagePosition] that its card showed.
 */
data class CountFormatter(val ad: Ad, val position: Int, val imagePosition: Int) : UiEvent
