package app.util3

/** The configuration of the running app: [app.environment.AppConfig]. */
typealias AppConfig = app.environment.AppConfig
