package config

/** The config that the app's services are built with: the app's [AppConfig]. */
typealias ServiceConfig = AppConfig
