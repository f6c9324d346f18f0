package settings

/**
 * The settings read when the app starts: the environment's configuration
 * ([app.environment.AppConfig], DomainModule.config()), with the dummy-database switch of the
 * debug preferences (ad.isDummyDatabaseEnabled).
 */
typealias StartupSettings = app.environment.AppConfig
