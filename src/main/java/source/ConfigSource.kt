package source

/** Where the environment's configuration is read from: the same as [app.settings.SharedPrefsFactory]. */
typealias ConfigSource = app.settings.SharedPrefsFactory
