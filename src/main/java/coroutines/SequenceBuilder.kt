package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs a suspending block step by step: each resume of [nextStep] runs it up to its next
 * suspension. It is the block's completion too, and clears [nextStep] when the block ends.
 */
class SequenceBuilder : Continuation<Unit> {

    var nextStep: Continuation<Unit>? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) {
        nextStep = null
        result.getOrThrow()
    }
}
