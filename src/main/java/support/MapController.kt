package support

/**
 * The map whose camera the camera manager (app.ad.continuation.StateHolder.moveCamera) moves: the
 * app's map, [app.map.search2.ComponentWrapper], as the map screens hand it over.
 */
typealias MapController = app.map.search2.ComponentWrapper
