/*
 * Carries an ad and its integer status together as one UI event.
 */
package app.main.events

import it.mivenia.android.ad.domain.model.Ad

data class AdDetailState(val ad: Ad, val adStatus: Int) : UiEvent {
    override fun toString(): String = "AdDetail(ad=$ad, adStatus=$adStatus)"
}
