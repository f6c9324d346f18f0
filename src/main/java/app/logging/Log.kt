package app.logging

/** The app's log, under the name some callers give it: [AppLogger]. */
typealias Log = AppLogger
