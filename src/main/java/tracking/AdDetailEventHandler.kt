package tracking

/** Tracks the ad detail's contact events: the screen's contact tracker. */
typealias AdDetailEventHandler = app.contact.tracking.ContactTracker
