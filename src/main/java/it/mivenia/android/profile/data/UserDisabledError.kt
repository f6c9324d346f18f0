package it.mivenia.android.profile.data

/**
 * Error thrown when the account has been disabled by the service.
 */
class UserDisabledError : Exception()
