package signin

/** How the login screen ended. */
typealias LoginResultOutput = login.LoginResultOutcome
