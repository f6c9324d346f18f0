package api

/** The account service of the backend, under the name that the login code uses. */
typealias ProfileService = app.auth.api.AuthApi
