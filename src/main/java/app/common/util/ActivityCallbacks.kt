package app.common.util

/**
 * Marks an activity that hosts the bottom-margin fragments of the main screen.
 */
interface ActivityCallbacks
