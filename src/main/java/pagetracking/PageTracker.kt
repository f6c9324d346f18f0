package pagetracking

/** The scroll tracking of one visit to an ad detail: the same as [addetail.ScrollSessionTracker]. */
typealias PageTracker = addetail.ScrollSessionTracker
