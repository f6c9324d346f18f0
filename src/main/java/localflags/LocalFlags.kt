package localflags

/** The flags that the app's environment sets locally, beside the remote ones. */
typealias LocalFlags = app.environment.AppConfig
