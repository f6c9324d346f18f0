package it.mivenia.android.geo.locality.data

/** Thrown when the geo database gives no locality at all for a search. */
class LocalityNotFoundException(message: String?) : Exception(message)
