package it.mivenia.android.geo.province.data

/** Thrown when the geo database holds no province that a lookup asks for. */
class ProvinceNotFoundException(message: String?) : Exception(message)
