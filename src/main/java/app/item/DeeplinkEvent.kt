package app.item

/**
 * An event that the analytics manager can track: every tracked event implements it, and each
 * tracker receives it whatever its type.
 */
interface DeeplinkEvent
