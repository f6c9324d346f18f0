package account

/** The store of the signed-in user, under the name that the login code uses. */
typealias UserStore = app.login.UserManager
