package app.events

import app.item.DeeplinkEvent

/** The user closed the prompt of a publishing action without going on. */
enum class FilterSource : DeeplinkEvent {
    DISMISSED,
}
