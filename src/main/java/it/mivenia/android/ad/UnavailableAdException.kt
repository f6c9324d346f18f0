package it.mivenia.android.ad

/** The ad asked for is not available any more: removed, or never published. */
class UnavailableAdException(message: String? = null) : Exception(message)
