package cmp

/** Waits for the consent SDK to hide its screen (or fail), then runs its callback once. */
typealias CmpEventListener = app.consent.ReadyListener
