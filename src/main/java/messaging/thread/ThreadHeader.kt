package messaging.thread

/** The banner at the head of a thread, as the screen receives it. */
typealias ThreadHeader = BlockBannerState
