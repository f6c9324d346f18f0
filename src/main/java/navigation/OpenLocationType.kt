package navigation

/** Opens the map where the user draws a location: [app.main.events.LocationOnMap]. */
typealias OpenLocationType = app.main.events.LocationOnMap
