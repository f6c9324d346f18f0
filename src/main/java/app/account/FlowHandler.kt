package app.account

import app.login.UserManager

/**
 * The steps of one menu flow that may need a signed-in user: [userManager] tells whether a user is
 * signed in, [onAuthenticated] runs the flow for that user and [onLogin] starts it through the
 * login.
 */
open class FlowHandler(
    val userManager: UserManager,
    val onAuthenticated: Function<*>,
    val onLogin: Function<*>
)
