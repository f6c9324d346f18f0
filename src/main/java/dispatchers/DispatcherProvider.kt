package dispatchers

/** The app configuration handed to the repositories and use cases a screen builds. */
typealias DispatcherProvider = config.AppConfig
