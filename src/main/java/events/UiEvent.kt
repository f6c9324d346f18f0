package events

/** The views of one inflated layout, reached from its root. */
interface UiEvent : binding.UiEvent
