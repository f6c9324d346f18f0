package flows

/**
 * What a flow hands its values to, as the app's collectors declare it: the same as
 * [flow.FlowCollector], a collector of the coroutines library.
 */
fun interface FlowCollector<T> : flow.FlowCollector<T>
