package messaging.thread

/** The banner of the ad a thread is about, with whether the thread is still active. */
typealias AdInfoSelected = Visible
