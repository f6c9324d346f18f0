package settings

/** The settings of the map screens, such as whether the zones of a search are drawn. */
typealias MapSettings = app.environment.AppConfig
