package loginrequests

/**
 * A login with the e-mail and password that a third party (the saved credentials of the Google
 * one-tap sign-in) gave back, and the installation's token: the same form as a typed login.
 */
typealias ThirdPartyLoginRequest = app.account.model.LoginForm
