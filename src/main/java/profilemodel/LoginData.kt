package profilemodel

/** The backend's answer to a login, under the name that the login code uses. */
typealias LoginData = app.auth.model.AuthResponse
