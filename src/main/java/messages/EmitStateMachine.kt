/*
 * Holds the suspended state of a collector emit call and, when resumed, stores the result and
 * calls SearchFlowCollector.emit again with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package messages

import app.locality.search.SearchFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that resumes SearchFlowCollector.emit after a suspension.
internal class EmitStateMachine(
	private val collector: SearchFlowCollector, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
	var result: Any? = null
	var label = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Setting the sign bit marks the label so emit can tell a resumption apart from a fresh
		// call.
		label = label or Int.MIN_VALUE
		return (collector::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
	}
}
