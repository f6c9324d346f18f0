package it.mivenia.android.sync

/**
 * The server refused a sync request as unauthorized (HTTP 401); message is the server's answer,
 * when it gave one.
 */
class AuthFailureException(message: String?) : Exception(message)
