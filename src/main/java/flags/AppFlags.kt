package flags

/** The app's remote flags, asked of each of their providers in turn: [app.map.search2.RemoteConfigProvider]. */
typealias AppFlags = app.map.search2.RemoteConfigProvider
