package app.homepage

import app.account.FlowHandler

/**
 * Goes on with a flow that needs a signed-in user: for a signed-in user, its step for that user
 * (the one-argument function the flow was made with), otherwise its login (the one without
 * arguments), whose result comes back here.
 */
@Suppress("UNCHECKED_CAST")
internal fun FlowHandler.continueFlow() {
    val user = userManager.getCurrentUser()
    if (userManager.isLoggedIn && user != null) {
        (onLogin as (Any?) -> Any?).invoke(user)
    } else {
        (onAuthenticated as () -> Any?).invoke()
    }
}
