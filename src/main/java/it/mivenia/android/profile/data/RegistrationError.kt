package it.mivenia.android.profile.data

/**
 * Error thrown when the registration request fails for a reason the service does not name.
 */
class RegistrationError(message: String) : Exception(message)
