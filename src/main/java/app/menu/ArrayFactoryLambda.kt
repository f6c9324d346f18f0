/*
 * Gives a fresh array of nulls with one slot per flow on each call.
 */
package app.menu

import app.listeners.ListenerEvent
import kotlinx.coroutines.flow.Flow

class ArrayFactoryLambda(private val flows: Array<Flow<*>>, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> arrayOfNulls<Any>(flows.size)
            // Only kind 1 gives an array typed for ListenerEvent, and every other kind, even one
            // outside 0 to 4, gives an array of Any.
            1 -> arrayOfNulls<ListenerEvent>(flows.size)
            2 -> arrayOfNulls<Any>(flows.size)
            3 -> arrayOfNulls<Any>(flows.size)
            4 -> arrayOfNulls<Any>(flows.size)
            else -> arrayOfNulls<Any>(flows.size)
        }
    }
}
