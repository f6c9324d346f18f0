package it.mivenia.android.messaging.data

/**
 * The messaging service answered with an error, or could not be reached.
 */
class WsApiResponseNetworkError : Exception()
