package it.mivenia.android.push.token.data

/** The server refused deleting the push device token; [message] is the error it gave. */
class TokenDeleteError(message: String) : Exception(message)
