package app.events

import app.item.DeeplinkEvent

/**
 * The buttons of the app-rating dialog, tracked when they are clicked.
 */
enum class RaterEvents : DeeplinkEvent {
    NO_THANKS,
    LATER,
    RATE,
    CLOSE
}
