package mapcore

/** The map of a screen, as its fragments drive it: the same class as [app.map.search2.ComponentWrapper]. */
typealias MapController = app.map.search2.ComponentWrapper
