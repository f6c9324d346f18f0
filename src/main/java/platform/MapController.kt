package platform

/** The map that a screen drives. */
typealias MapController = app.map.search2.ComponentWrapper
