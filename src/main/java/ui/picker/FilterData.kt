package ui.picker

/** The value that a picker hands back for one filter key, as the search's filters hold it. */
typealias FilterData = String
