package messages

/**
 * A screen that shows a message thread beside the list of threads: the thread then has no toolbar
 * of its own, and the list reloads when the thread changes.
 */
interface ThreadHost
