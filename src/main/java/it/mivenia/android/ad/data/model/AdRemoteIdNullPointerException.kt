package it.mivenia.android.ad.data.model

/** An ad without its id on the services was asked to change remotely. */
class AdRemoteIdNullPointerException : NullPointerException("The ad has no remote id")
