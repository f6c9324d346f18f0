package app.events

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of one-shot events: nothing is replayed to a late collector, and one event waits in a
 * buffer so that tryEmit can hand it over without suspending; when the buffer is full the event
 * is dropped and tryEmit returns false.
 */
fun <T> createEventFlow(): MutableSharedFlow<T> = MutableSharedFlow(replay = 0, extraBufferCapacity = 1)
