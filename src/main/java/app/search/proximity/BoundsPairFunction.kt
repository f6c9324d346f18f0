/*
 * Ignores its first argument, casts the second to a LazyListState, and returns a two-element list
 * that a single shared instance of arity 2 produces for any caller.
 */
package app.search.proximity

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Saves a list's scroll position as its index and offset.
 */
class BoundsPairFunction(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, listState: Any?): Any? {
        val values = arrayOfNulls<Int>(2)
        val state = listState as LazyListState
        values[0] = state.firstVisibleItemIndex
        values[1] = state.firstVisibleItemScrollOffset
        // Index comes first and offset second, so anything reading this list back must keep that
        // order.
        return values.asList()
    }

    companion object {
        @JvmField
        val instance = BoundsPairFunction(2)
    }
}
