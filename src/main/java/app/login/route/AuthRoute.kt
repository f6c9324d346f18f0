package app.login.route

import user.tracking.EntryPoint

/** Where a screen of the login flow sends the user next. */
sealed interface AuthRoute

/** Back to the login screen. */
data object LoginRoute : AuthRoute

/** Back to the previous screen. */
data object BackRoute : AuthRoute

/** To the screen that sends the password recovery email, opened from [entryPoint]. */
data class OpenRecoverRoute(val entryPoint: EntryPoint?) : AuthRoute

/** On, once the password was reset. */
data object ResetRoute : AuthRoute
