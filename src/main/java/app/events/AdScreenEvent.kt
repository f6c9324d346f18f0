package app.events

import app.item.DeeplinkEvent

/**
 * A screen of the app that the analytics manager tracks as a page view, each time the screen is
 * shown.
 */
interface AdScreenEvent : DeeplinkEvent
