package app.analytics

/** Tracks the searches and the ads of a listing: [user.tracking.AdSearchListener]. */
typealias ListingTracker = user.tracking.AdSearchListener
