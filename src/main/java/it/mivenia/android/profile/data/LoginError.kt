package it.mivenia.android.profile.data

/**
 * Error thrown when the login request fails for a reason the service does not name.
 */
class LoginError(message: String?) : Exception(message)
