package it.mivenia.android.profile.data

/**
 * Error thrown when the service could not send the email that resets the password; [message] is
 * the service's own explanation, if it gave one.
 */
class RecoverError(message: String?) : Exception(message)
