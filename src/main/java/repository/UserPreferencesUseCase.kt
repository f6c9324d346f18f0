package repository

/** The user's preferences, from the app's configuration and its remote flags. */
typealias UserPreferencesUseCase = app.map.search2.RemoteConfigProvider
