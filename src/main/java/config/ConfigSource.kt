package config

/** The app settings that the search repositories work with. */
typealias ConfigSource = AppConfig
