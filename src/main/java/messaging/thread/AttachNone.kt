package messaging.thread

/** No banner state yet: the banner stays as it is until the participant is known. */
typealias AttachNone = BlockBannerState.None
