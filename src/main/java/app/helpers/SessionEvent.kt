package app.helpers

/** An analytics event of the session, by the name it is logged under. */
class SessionEvent(val eventName: String)
