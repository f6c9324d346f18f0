package it.mivenia.android.data.network

import java.io.IOException

/** The device has no connection, so the request was not made. */
class NetworkNotAvailableException(message: String? = null) : IOException(message)
