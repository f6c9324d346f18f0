package messaging.thread

/** An active thread: no banner. */
typealias ActiveThreadNotice = BlockBannerState.Default
