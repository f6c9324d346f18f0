package login

/** The email login form, under the name that the login code uses. */
typealias LoginFormModel = app.account.model.LoginForm
