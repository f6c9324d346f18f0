package messaging.thread

/** The link of the thread's banner: 0 calls the other side, 1 unblocks it. */
typealias BannerLinkClick = ClickableSpanLink
