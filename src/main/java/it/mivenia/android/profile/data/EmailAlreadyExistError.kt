package it.mivenia.android.profile.data

/**
 * Error thrown when a registration uses an email address that already has an account.
 */
class EmailAlreadyExistError : Exception()
