package it.mivenia.android.search.data

/** Thrown when an operation on the searches needs a current user and there is none. */
class UserCurrentNotFoundException(message: String) : Exception(message)
