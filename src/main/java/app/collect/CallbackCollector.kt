package app.collect

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the pairs of (scrolling, index) of a picker's list: while it scrolls, [onPassing] gets
 * the index under the selector; once it stops, [onSettled] gets the selected one. [kind] is the
 * number of this collector among the picker's (1).
 */
class CallbackCollector(
    val kind: Int,
    private val onSettled: Function1<*, *>,
    private val onPassing: Function1<*, *>,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        val (scrolling, index) = value as Pair<*, *>
        if (scrolling == true) {
            (onPassing as (Any?) -> Any?).invoke(index)
        } else {
            (onSettled as (Any?) -> Any?).invoke(index)
        }
    }
}
