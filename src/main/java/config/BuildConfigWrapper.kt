package config

/** The settings that the main screen builds its repositories with: the same as [AppConfig]. */
typealias BuildConfigWrapper = AppConfig
