package app.data.cache

/**
 * The config that the app's repositories are made with, one instance shared by those of a screen:
 * the app's [config.AppConfig].
 */
typealias CachePolicy = config.AppConfig
