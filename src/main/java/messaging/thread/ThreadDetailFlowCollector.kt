package messaging.thread

/** The collector that shows one of the thread presenter's states on the screen. */
typealias ThreadDetailFlowCollector = ThreadEventCollector
