package app.settings

/**
 * The app's configuration as the messaging screens take it: the same class as [config.AppConfig].
 */
typealias AppConfig = config.AppConfig
