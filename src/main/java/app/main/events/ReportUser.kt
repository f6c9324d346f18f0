package app.main.events

import messaging2.MessagingThread

/**
 * UI event carrying the messaging thread whose user is reported.
 */
internal data class ReportUser(val thread: MessagingThread) : UiEvent
