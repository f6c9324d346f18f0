package app.contact.tracking

import user.tracking.EntryPoint

/**
 * Tracks the contacts started from a screen, tagged with the screen's [entryPoint].
 */
interface ContactTracker {
    var entryPoint: EntryPoint?
}
