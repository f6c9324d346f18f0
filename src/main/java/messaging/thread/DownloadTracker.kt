package messaging.thread

/** The downloads of a thread's attachments and the receiver of their system notifications. */
typealias DownloadTracker = DownloadController
