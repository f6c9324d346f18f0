package app.menu

/**
 * What the profile menu shares between its screen and its flows; the menu's fragment class keeps
 * one as its companion, and the flow coordinator gets the fragment's own.
 */
open class ProfileTracker
