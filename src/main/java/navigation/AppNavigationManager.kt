package navigation

/** Hands results from one screen to another. */
typealias AppNavigationManager = app.util.AppUtils
