package maps

/** Draws the maps in the app's day or night style: [app.map.MapUtils]. */
typealias MapStyler = app.map.MapUtils
