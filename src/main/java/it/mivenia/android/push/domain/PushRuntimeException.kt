package it.mivenia.android.push.domain

/**
 * A push notification's search could not be fetched or read.
 */
class PushRuntimeException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
