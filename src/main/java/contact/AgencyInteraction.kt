package contact

import it.mivenia.android.ad.detail.advertiser.presentation.AdDetailAdvertiserContactButtons

/**
 * How the user may reach a professional advertiser from the ad detail, as the contact buttons
 * show it ([buttonsState], one of the states of [AdDetailAdvertiserContactButtons]).
 */
sealed class AgencyInteraction(val buttonsState: Int)

/** The contacts are restricted by the app's configuration: the advertiser is only written to. */
object RestrictedInteraction : AgencyInteraction(AdDetailAdvertiserContactButtons.BUTTON_MESSAGE_VISIBLE)

/** The agency takes every contact: a call, a message and a request to visit. */
object ExtendedInteraction : AgencyInteraction(AdDetailAdvertiserContactButtons.BUTTON_ALL_VISIBLE)

/** The agency is called or written to. */
object StandardInteraction : AgencyInteraction(AdDetailAdvertiserContactButtons.BUTTON_CALL_MESSAGE_VISIBLE)
