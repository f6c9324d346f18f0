package app.data

/** The app's flags and the helper that styles its message bars: [app.map.search2.DelegatingHelper]. */
typealias AppFlagsProvider = app.map.search2.DelegatingHelper
