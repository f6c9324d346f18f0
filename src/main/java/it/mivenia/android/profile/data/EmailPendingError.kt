package it.mivenia.android.profile.data

/**
 * Error thrown when the account exists but its email address has not been confirmed yet.
 */
class EmailPendingError : Exception()
