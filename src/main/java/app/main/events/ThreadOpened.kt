package app.main.events

import messaging2.MessagingThread

/** Opens the messaging [thread] with the advertiser. */
data class ThreadOpened(val thread: MessagingThread) : UiEvent
