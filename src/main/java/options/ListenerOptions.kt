package options

/**
 * Options given when a task listener is attached.
 */
interface ListenerOptions
