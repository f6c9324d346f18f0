package flows

import app.events.createEventFlow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A flow of one-shot events, see [createEventFlow]. */
fun <T> eventFlow(): MutableSharedFlow<T> = createEventFlow()
