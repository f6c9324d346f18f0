package app.widget

/** Builds the observers of a screen, by their kind: [app.search.ui.SearchActionFunction]. */
typealias ObserverFactory = app.search.ui.SearchActionFunction
