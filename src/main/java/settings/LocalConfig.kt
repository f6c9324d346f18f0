package settings

/** The configuration of the app as the data sources read it. */
typealias LocalConfig = config.AppConfig
