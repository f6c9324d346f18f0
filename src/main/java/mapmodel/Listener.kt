package mapmodel

/** Hears how a camera animation of the map ended. */
typealias Listener = app.map.CancelableCallback
