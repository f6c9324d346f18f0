package app.collect

import kotlin.coroutines.Continuation

/** A collector that compiled code resumes with its continuation, as a suspending emit does. */
interface EmittingCollector {

    /** Hands on [value]; returns the suspension marker when it suspends [continuation]. */
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}
