package app.database

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Marks, in a coroutine's context, that the coroutine runs inside a database transaction; looked
 * up with `coroutineContext[ConnectionState]` before a database call picks its dispatcher.
 */
class ConnectionState : AbstractCoroutineContextElement(ConnectionState) {

    companion object Key : CoroutineContext.Key<ConnectionState>
}
