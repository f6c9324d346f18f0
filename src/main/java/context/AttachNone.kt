package context

/** The coroutine context that a call's work runs in: [kotlin.coroutines.CoroutineContext]. */
typealias AttachNone = kotlin.coroutines.CoroutineContext
