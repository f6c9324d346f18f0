package options

/** The settings handed to a task listener with its repository. */
typealias ListenerOptions = config.AppConfig
