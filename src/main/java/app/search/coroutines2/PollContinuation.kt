/*
 * Keeps the state of MapSearchRuntime.fetchZones across a suspension: stateBits and the resumed
 * result. invokeSuspend stores the result, sets the top bit of stateBits and re-enters fetchZones
 * through a cast reference, with a null map and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.coroutines2

import app.map.search2.MapSearchRuntime
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for suspend function
 * [app.map.search2.MapSearchRuntime.fetchZones]
 */
internal class PollContinuation(
  val owner: MapSearchRuntime,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

  var stateBits = 0 // Int
  var result: Any? = null // Any

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.stateBits = stateBits or Int.MIN_VALUE // -2147483648
    return (MapSearchRuntime::fetchZones as Function3<MapSearchRuntime, Map<String, Any?>?, Continuation<Any?>, Any?>)(owner, null, this)
  }
}
