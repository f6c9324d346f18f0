package app.locality.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each value of a flow on to [downstream], as [variant] says: 8 passes on the saved
 * searches' change signal (SearchesViewModel.effects, already kept to the changes) so the list
 * screen's result is set; 19 passes on the current user of the user table's stream, and only while
 * there is one (the screens that start from it read a User).
 */
class SearchFlowCollector(private val downstream: FlowCollector<Any?>, private val variant: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (variant) {
            8 -> downstream.emit(value)
            19 -> if (value != null) downstream.emit(value)
            else -> throw IllegalArgumentException("No flow mapping of variant $variant")
        }
    }
}
