package userflow

/** How the user's login ended: the same as [login.LoginResult]. */
typealias UserFlowResult = login.LoginResult
