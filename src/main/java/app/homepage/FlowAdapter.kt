/*
 * Wraps one source object and, when collected, forwards its values to a collector in the way an
 * integer kind picks. The source is cast only when collect runs, so a source that does not fit its
 * kind throws ClassCastException there, not at construction. Lists and arrays emit each element in
 * order, and kind 4 emits the source itself once. The remaining kinds either hand the collector to
 * the source's own collect or run a block against a wrapped collector.
 */
package app.homepage

import app.locality.search.FlowCollectorAdapter
import adapters.InputFlow
import coroutines.ScopedCoroutine
import emitters.EmitterFlow
import flow.ChannelSource
import flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flow.StateHolder
import flowimpl.ChannelCollectBlock
import flowimpl.CoroutineScopeCollector
import flowimpl.LatestFlow
import messages.NetworkFlow
import starters.UndispatchedStart
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Collects [source] in the way selected by [kind].
internal class FlowAdapter(private val source: Any, private val kind: Int) : Flow {

    /**
     * A list becomes kind 2, which emits its items one by one, in list order.
     */
    constructor(list: List<*>) : this(list, 2)

    /**
     * A suspend block becomes kind 5, which runs it with the caller's coroutine context.
     */
    constructor(function: suspend FlowCollector<Any?>.() -> Unit) : this(function, 5)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as LatestFlow).collect(collector)
            1 -> (source as EmitterFlow).collect(collector)
            2 -> for (item in source as List<*>) collector.emit(item)
            3 -> for (item in source as Array<*>) collector.emit(item)
            4 -> collector.emit(source)
            5 -> {
                // The block receives this wrapper as its receiver, not the raw collector.
                val scopeCollector = CoroutineScopeCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(scopeCollector)
                } finally {
                    // This sits in finally, so the wrapper is released on every exit, including
                    // when the block throws or is cancelled.
                    scopeCollector.releaseIntercepted()
                }
            }
            6 -> {
                val block = ChannelCollectBlock(source as ChannelSource, collector, null)
                // Runs the block in a child scope of the caller, without dispatching.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = ScopedCoroutine(continuation.context, continuation, 1)
                    UndispatchedStart.startOrReturn(scope, scope, block)
                }
            }
            7 -> (source as StateHolder).collect(collector)
            else -> (source as InputFlow).collect(NetworkFlow(collector, 1))
        }
    }

}
