package app.concurrent

/** Makes background threads that all carry one name. */
typealias NamedThreadFactory = app.startup.NamedThreadFactory
