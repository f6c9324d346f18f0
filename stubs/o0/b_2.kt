package o0

/**
 * Stands for a minified listener type that a delegate stores and hands back (TrackingDelegate's
 * setListener and sessionStore); the code calls nothing on it.
 */
interface b_2
