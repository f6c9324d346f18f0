package auth

/** The contracts of the login screens, by kind: the same as [login.LoginContract]. */
typealias AuthResultContract = login.LoginContract
