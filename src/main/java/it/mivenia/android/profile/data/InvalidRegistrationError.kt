package it.mivenia.android.profile.data

/**
 * Error thrown when the service refuses a registration, with the message that it gave.
 */
class InvalidRegistrationError(message: String) : Exception(message)
