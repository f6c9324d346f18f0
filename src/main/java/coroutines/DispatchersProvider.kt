package coroutines

/** What the ad detail's repositories and use cases check while they work: the same as [config.AppConfig]. */
typealias DispatchersProvider = config.AppConfig
