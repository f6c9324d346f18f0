package settings

/** The features and settings of the app's environment. */
typealias FeatureSettings = app.environment.AppConfig
