package app.listeners

/** The click listener of a fragment's views: its kind picks what a click does with target and payload. */
typealias FragmentClickListener = obnevan.ClickHandler2
