package it.mivenia.android.push.token.data

/** The server refused sending the push device token; [message] is the error it gave. */
class TokenUpdateError(message: String) : Exception(message)
