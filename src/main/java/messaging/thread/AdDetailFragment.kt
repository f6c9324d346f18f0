package messaging.thread

/** The thread screen's actions, as the fragment names them. */
typealias AdDetailFragment = FragmentAction
