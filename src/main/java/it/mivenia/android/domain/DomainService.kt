package it.mivenia.android.domain

/**
 * One of the services that the main screen hands to its presenter; [kind] tells which one
 * [service] is: 0 the activity flow, 1 the tracking manager.
 */
class DomainService(private val service: Any, private val kind: Int)
