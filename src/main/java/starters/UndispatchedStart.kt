package starters

import coroutines.ScopedCoroutine
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Starts a block in the caller's thread, without dispatching it. */
object UndispatchedStart {

    /**
     * Runs [block] with [receiver] in place of [scope]'s caller: its result at once, or
     * COROUTINE_SUSPENDED when it suspends, the caller then being resumed with its result.
     */
    @JvmStatic
    fun startOrReturn(scope: ScopedCoroutine, receiver: ScopedCoroutine, block: suspend (ScopedCoroutine) -> Any?): Any? =
        block.startCoroutineUninterceptedOrReturn(receiver, scope.continuation)
}
