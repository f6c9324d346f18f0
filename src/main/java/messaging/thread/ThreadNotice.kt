package messaging.thread

/** The banners of a thread with a participant that the user blocked or that can only be called. */
object ThreadNotice {
    /** The user blocked the other side: the banner offers to unblock. */
    val USER_BLOCKED: BlockBannerState get() = BlockBannerState.ReportMe

    /** The other side takes no messages, only calls: the banner offers to call. */
    val UNAVAILABLE: BlockBannerState get() = BlockBannerState.Report
}
