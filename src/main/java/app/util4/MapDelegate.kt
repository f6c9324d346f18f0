package app.util4

/** The map that a map screen draws on and moves. */
typealias MapDelegate = mapmodel.MapController
