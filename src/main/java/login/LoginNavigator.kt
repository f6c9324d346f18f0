package login

import app.auth.social.SocialUser

/**
 * The screen that hosts the login flow: its fragments ask it to move between the login,
 * registration and web pages, and to close with the flow's result.
 */
interface LoginNavigator {

    /** The user logged in; [success] tells whether the login completed. */
    fun onLoginSuccess(success: Boolean)

    /** Closes the flow, telling the screen that opened it where the login came from. */
    fun finishWithResult()

    /** Opens the privacy page. */
    fun openWebViewFirst()

    /** Opens the terms page. */
    fun openWebViewSecond()

    /** Opens the alternate web page of the flow. */
    fun openWebViewThird()

    /** Goes back to the login page, or closes the flow when it has no login page. */
    fun navigateBack()

    /** Shows the registration. */
    fun showFragmentType1()

    /** Shows the registration filled in from the social account [user]. */
    fun showUserLogin(user: SocialUser?)

    /** The email login went through: the flow ends as after any login. */
    fun onLogin() = onLoginSuccess(true)

    /** Leaves the email login: [closeFlow] closes the whole flow, else the user goes back to its login page. */
    fun onBack(closeFlow: Boolean) = if (closeFlow) finishWithResult() else navigateBack()

    /** The email login starts the flow again from its login page. */
    fun onReset() = navigateBack()

    /** The login screen's close button: the flow closes as when it ends. */
    fun close() = finishWithResult()
}
