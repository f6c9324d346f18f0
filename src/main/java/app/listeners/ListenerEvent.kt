package app.listeners

/**
 * An event that a listener of the screens hands on, as a flow of them emits it.
 */
interface ListenerEvent
