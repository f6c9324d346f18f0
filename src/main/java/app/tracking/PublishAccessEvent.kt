package app.tracking

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the screens of the flow to publish an ad what happened to the user's access: the screens
 * that wait for the user to sign in follow [events].
 */
object PublishAccessEvent {

    private val published = MutableSharedFlow<AccessEvent>(extraBufferCapacity = 8)

    /** The access events, as they are published. */
    val events: SharedFlow<AccessEvent> = published.asSharedFlow()

    /** Tells the followers of [events] of [event]. */
    fun publish(event: AccessEvent) {
        published.tryEmit(event)
    }
}
