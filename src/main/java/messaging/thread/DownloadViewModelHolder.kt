package messaging.thread

/** What the thread screen is to its downloads: the one that opens the files. */
typealias DownloadViewModelHolder = DownloadListener
