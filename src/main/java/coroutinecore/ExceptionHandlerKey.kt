package coroutinecore

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

/** The coroutine context key that exception handlers are registered under. */
object ExceptionHandlerKey {

    @JvmField
    val instance: CoroutineContext.Key<CoroutineExceptionHandler> = CoroutineExceptionHandler.Key
}
