package app.ui.form

/** The session of the app's user, as the feedback form reads it. */
typealias UserManager = app.login.UserManager

/** A view model that routes its screen through navigation events. */
typealias RouteViewModel = app.presentation.RouteViewModel

/** The app's analytics, which the feedback form reports its events to. */
typealias AnalyticsManager = user.tracking.AnalyticsManager
