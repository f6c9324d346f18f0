package ad.detail.action

import kotlin.coroutines.Continuation

/**
 * Work that runs as a compiled suspend call: [process] takes its argument and the continuation
 * (ResumeContinuation) that it resumes, and gives its result or the suspension marker.
 */
interface AppProperty {

    fun process(value: Any?, continuation: Continuation<Any?>): Any?
}
