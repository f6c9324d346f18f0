package it.mivenia.android.messaging.data

/**
 * The user has no messaging account that the service knows, so it cannot be asked for the user's
 * threads or messages.
 */
class WsApiUnauthorizedUser : Exception()
