package remoteconfig

/** One source of remote flags, such as Firebase Remote Config; it answers null for keys it lacks. */
typealias ProviderState = app.config.ConfigProvider
