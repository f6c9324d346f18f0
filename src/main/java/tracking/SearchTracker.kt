package tracking

/** What a search's results are read from and kept in: the app's [ad.AdRepository]. */
typealias SearchTracker = ad.AdRepository
