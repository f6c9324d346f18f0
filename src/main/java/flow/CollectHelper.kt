/*
 * Exposes the coroutines flow operators as plain functions of one object, so Java view models can
 * build and transform flows without Kotlin extension calls. Each function hands its arguments
 * straight to the library operator of the same kind. stateIn wraps its result in ReadOnlyFlow, so
 * callers get a state they can read but not set.
 */
package flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce as debounceFlow
import kotlinx.coroutines.flow.distinctUntilChanged as distinctFlow
import kotlinx.coroutines.flow.emitAll as emitAllOf
import kotlinx.coroutines.flow.mapLatest as mapLatestFlow
import kotlinx.coroutines.flow.stateIn as stateInFlow
import kotlinx.coroutines.flow.transformLatest as transformLatestFlow

/**
 * The flow operators of the view models, in a form that Java callers can use as well.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
object CollectHelper {

    /**
     * A state holding [value] until it is set again.
     */
    @JvmStatic
    fun <T> create(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    @JvmStatic
    fun <T> stateOf(value: T): MutableStateFlow<T> = MutableStateFlow(value)

    /**
     * The state holds initialValue until flow first emits, and runs in scope when started allows
     * it.
     */
    @JvmStatic
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): ReadOnlyFlow<T> =
        ReadOnlyFlow(flow.stateInFlow(scope, started, initialValue))

    /**
     * Only a value with no newer one within timeoutMillis is passed on: with values at 0 and 200
     * ms and a 300 ms timeout, only the second comes out, at 500 ms.
     */
    @JvmStatic
    fun <T> debounce(flow: Flow<T>, timeoutMillis: Long): Flow<T> = flow.debounceFlow(timeoutMillis)

    @JvmStatic
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctFlow()

    /**
     * A new value cancels the transform still running for the previous one.
     */
    @JvmStatic
    fun <T, R> mapLatest(flow: Flow<T>, transform: suspend (T) -> R): Flow<R> = flow.mapLatestFlow(transform)

    @JvmStatic
    fun <T, R> transformLatest(flow: Flow<T>, transform: suspend FlowCollector<R>.(T) -> Unit): Flow<R> =
        flow.transformLatestFlow(transform)

    suspend fun <T> emitAll(collector: FlowCollector<T>, flow: Flow<T>) {
        collector.emitAllOf(flow)
    }

    /**
     * Nothing is emitted until all four flows have emitted once.
     */
    @JvmStatic
    fun <T1, T2, T3, T4, R> combine(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        transform: suspend (T1, T2, T3, T4) -> R,
    ): Flow<R> = kotlinx.coroutines.flow.combine(flow1, flow2, flow3, flow4, transform)

    /**
     * Hands every value of [flow] to [action], until the collecting coroutine ends.
     */
    suspend fun <T> collect(flow: Flow<T>, action: suspend (T) -> Unit) {
        // Runs in the caller's coroutine, so a failure of flow or action is thrown from this call.
        flow.collect { action(it) }
    }
}
