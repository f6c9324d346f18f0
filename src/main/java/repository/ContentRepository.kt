package repository

/** Holds a service of the app, its target, for the job of its kind. */
typealias ContentRepository = app.util5.DispatchHolder
