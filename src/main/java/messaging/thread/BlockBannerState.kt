package messaging.thread

/**
 * The banner over a thread that tells why it can't go on as usual: the user blocked the other side
 * ([ReportMe], with a link to unblock), the other side can only be called ([Report], with a link to
 * call), the service blocked the thread ([SystemBlocked], with its reason), or nothing to say
 * ([Default] hides the banner, [None] leaves it as it is).
 */
sealed interface BlockBannerState {
    object None : BlockBannerState
    object Report : BlockBannerState
    object ReportMe : BlockBannerState
    object Default : BlockBannerState
}
