package provider

/**
 * Gives the map of a map fragment and the bounds of points on it: the application's map bridge,
 * [app.bridge.DelegateBridge], as AppDependencies.mapProvider() hands it out.
 */
typealias MapProvider = app.bridge.DelegateBridge
