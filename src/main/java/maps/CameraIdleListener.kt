package maps

/** Hears that the map's camera stopped moving. */
typealias CameraIdleListener = app.map.CameraIdleListener
