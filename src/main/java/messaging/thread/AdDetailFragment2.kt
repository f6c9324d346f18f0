package messaging.thread

/** The thread screen's callbacks, as the fragment names them. */
typealias AdDetailFragment2 = FragmentCallback
