package search.ui.model

/** The mode that the results screen opens a search in: a [SearchMode]. */
typealias StartMode = SearchMode
