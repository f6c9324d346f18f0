package it.mivenia.android.profile.data

/**
 * Error thrown when the service refuses the login's credentials; [message] is the service's own
 * explanation, if it gave one.
 */
class InvalidLoginError(message: String?) : Exception(message)
