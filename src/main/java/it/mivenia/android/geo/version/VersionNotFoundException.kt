package it.mivenia.android.geo.version

/**
 * Thrown when the version of the geographic data is not known yet, so data of that version
 * cannot be looked up.
 */
class VersionNotFoundException : Exception()
