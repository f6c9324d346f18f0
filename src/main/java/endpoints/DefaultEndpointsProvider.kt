package endpoints

/**
 * Gives the base URLs of the services the app talks to: the environment config,
 * [app.environment.AppConfig].
 */
typealias DefaultEndpointsProvider = app.environment.AppConfig
