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
) {

    /**
     * Starts the flow: [onAuthenticated] when a user is signed in, else [onLogin]. A step that
     * takes an argument is told whether a user is signed in.
     */
    fun start() {
        val authenticated = userManager.isAuthenticated
        val step = if (authenticated) onAuthenticated else onLogin
        @Suppress("UNCHECKED_CAST")
        if (step is Function0<*>) {
            step()
        } else {
            (step as (Any?) -> Any?)(authenticated)
        }
    }

    /** The same as [start], as the main screen opens a flow. */
    fun open() = start()

    /** The login that the flow waited for is over: the flow goes on, as [start] does. */
    fun hide() = start()
}
