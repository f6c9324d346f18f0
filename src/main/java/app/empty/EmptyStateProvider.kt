package app.empty

/** Builds the empty states of the lists of ads: [emptystate.EmptyViewFactory]. */
typealias EmptyStateProvider = emptystate.EmptyViewFactory
