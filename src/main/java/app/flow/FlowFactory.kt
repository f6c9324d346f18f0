package app.flow

import app.events.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Builds the flows that view models publish. */
object FlowFactory {

    /** A flow of one-shot events, as [app.events.createEventFlow] makes it. */
    @JvmStatic
    fun <T> createEventFlow(): MutableSharedFlow<T> = app.events.createEventFlow()
}
