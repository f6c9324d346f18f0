package flow

/**
 * What a flow hands its values to, as the app's collectors declare it: a
 * [kotlinx.coroutines.flow.FlowCollector] of the coroutines library.
 */
fun interface FlowCollector<T> : kotlinx.coroutines.flow.FlowCollector<T>
