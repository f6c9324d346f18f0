package login

/** Opens the login screen from [LoginRequest.openingPoint], in the default mode. */
typealias LoginScreenInput = LoginRequest
