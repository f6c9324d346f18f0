package it.mivenia.android.ad.data.model

/** A remote change of an ad was asked for a status that the services don't change. */
class IllegalRemoteEditAdStatusException(message: String) : IllegalArgumentException(message)
