package app.main.events

import messaging2.MessagingThread

/** Opens the messaging [thread]. */
data class OpenMessagingThread(val thread: MessagingThread) : UiEvent
