package locality

/** The listener of the locality list's rows: the locality search fragment's own listener. */
typealias FragmentSearchListener = app.locality.search.SearchClearResultListener
