package it.mivenia.android.messaging.data

/**
 * The messaging service answered with success but without the data the call expects.
 */
class WsApiResponseDataError : Exception()
