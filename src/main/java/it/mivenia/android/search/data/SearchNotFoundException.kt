package it.mivenia.android.search.data

/** Thrown when no stored search matches the one asked for. */
class SearchNotFoundException(message: String) : Exception(message)
