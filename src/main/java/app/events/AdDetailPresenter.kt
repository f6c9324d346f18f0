package app.events

import app.item.DeeplinkEvent

/**
 * The publication web page reached the page that confirms the ad was paid for.
 */
data object AdDetailPresenter : DeeplinkEvent
