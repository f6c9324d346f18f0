package it.mivenia.android.search.area

/** Thrown when the geo database holds no city that a lookup asks for. */
class CityNotFoundException(message: String?) : Exception(message)
