package resultstracking

/** Tracks what happens on the results of a search: [tracker.SearchTrackerHolder]. */
typealias SearchResultsTracker = tracker.SearchTrackerHolder
