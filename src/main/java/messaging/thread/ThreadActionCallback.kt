package messaging.thread

/** The thread screen's callbacks, as the attachment chips name them (kind 4 removes a kind of file). */
typealias ThreadActionCallback = FragmentCallback
