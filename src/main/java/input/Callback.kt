package input

/**
 * Told about the values of a running session.
 */
interface Callback
