package messaging.thread

/** The thread's banner state, as [SystemBlocked] names its type. */
typealias BannerState = BlockBannerState
