package loginflow

/** How a login asked from a screen ended: the same as [login.LoginResultOutcome]. */
typealias LoginFlowResult = login.LoginResultOutcome
