package authapi

/** The account calls of the API: sign-in, registration and the profile. */
typealias AuthApi = app.auth.api.AuthApi
