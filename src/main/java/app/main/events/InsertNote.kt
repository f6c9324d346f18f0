/*
 * UI event pairing an ad with an optional note text.
 */
package app.main.events

import it.mivenia.android.ad.domain.model.Ad

data class InsertNote(
        val ad: Ad,
        val note: String?) : UiEvent
