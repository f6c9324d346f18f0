package app.util4

/** The map that a map screen draws on and moves: the app's map, [app.map.search2.ComponentWrapper]. */
typealias MapDelegate = app.map.search2.ComponentWrapper
