package app.auth

/**
 * The call tracker that the saved-searches screen is built with: the first commit's factory
 * (app.account.SwitchLambda kind 23) hands it an od.TokenExpirationChecker built on the saved-search
 * repository.
 */
typealias TokenExpirationChecker = od.TokenExpirationChecker
