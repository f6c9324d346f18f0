/*
 * Keeps the state of MapSearchRuntime.buildSearchResult across a suspension: stateBits, the
 * resumed result, and the runtime, source params, source result and additional params it still
 * needs. invokeSuspend stores the result, sets the top bit of stateBits and re-enters
 * buildSearchResult with a null map and this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.search.coroutines2

import json.map.JsonMap
import app.map.search2.MapSearchRuntime
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for suspend function
 * [app.map.search2.MapSearchRuntime.buildSearchResult]
 */
internal class SearchParamsContinuation(
  val owner: MapSearchRuntime,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

  var stateBits = 0 // Int
  var result: Any? = null // Any

  var source: MapSearchRuntime? = null
  var sourceParams: Map<*, *>? = null // Map<*, *>?
  var sourceResult: JsonMap? = null
  var additionalParams: Map<*, *>? = null // Map<*, *>?

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.stateBits = stateBits or Int.MIN_VALUE // -2147483648
    return (MapSearchRuntime::buildSearchResult as Function3<MapSearchRuntime, Map<String, Any?>?, Continuation<Any?>, Any?>)(owner, null, this)
  }
}
