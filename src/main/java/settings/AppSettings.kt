package settings

/** The configuration of the app as the map markers' sources are handed it. */
typealias AppSettings = app.environment.AppConfig
