package logging

/** The app's log: [app.logging.AppLogger]. */
typealias AppLog = app.logging.AppLogger
