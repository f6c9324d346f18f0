package profilemodel

/** The email login request, under the name that the login code uses. */
typealias LoginRequest = app.auth.model.EmailLoginRequest
