/*
 * UI event wrapping a messaging thread; inside this package its name hides java.lang.Thread.
 */
package app.main.events

import messaging2.MessagingThread

data class Thread(val thread: MessagingThread) : UiEvent
