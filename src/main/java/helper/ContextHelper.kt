package helper

/** Hands the application context to the ads' remote data source: [appcontext.ContextProvider]. */
typealias ContextHelper = appcontext.ContextProvider
