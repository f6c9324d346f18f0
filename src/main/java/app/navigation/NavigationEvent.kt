package app.navigation

import app.main.events.UiEvent
import it.mivenia.android.ad.domain.model.Ad

/** Where the home page asks to go: an ad's detail or the web page of the banner. */
sealed interface NavigationEvent : UiEvent

/** Open the detail of [ad], whose list status bits are [status]. */
data class AdDetailEvent(val ad: Ad, val status: Int) : NavigationEvent

/** Open the web page that the banner advertises. */
data object OpenWebViewEvent : NavigationEvent
