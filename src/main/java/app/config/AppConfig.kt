package app.config

/** The settings that repositories and screens check while they work. */
typealias AppConfig = config.AppConfig
