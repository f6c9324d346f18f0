package search.ui.model

/** The mode that a search opens in when nothing else is asked for: [Default]. */
typealias DefaultMode = Default
