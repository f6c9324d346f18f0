package coroutines

/**
 * The dispatchers that repositories and use cases run their work on: the same object as the
 * settings that they are handed (config.AppConfig), which holds io, main and default.
 */
typealias CoroutineDispatchers = config.AppConfig
