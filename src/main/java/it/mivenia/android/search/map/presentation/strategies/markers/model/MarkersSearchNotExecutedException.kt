package it.mivenia.android.search.map.presentation.strategies.markers.model

/** A markers search that was not run, for the reason in [message], such as a zoom out of range. */
class MarkersSearchNotExecutedException(message: String) : Exception(message)
