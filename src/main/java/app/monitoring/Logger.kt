package app.monitoring

/**
 * The app's logger, as the profile menu holds it: the same object as [app.logging.AppLogger].
 */
typealias Logger = app.logging.AppLogger
