package app.search

/** Host of a [SearchDeleteDialog]: told when the deletion is confirmed or the dialog goes. */
typealias SearchDeleteListener = SearchActionListener
