package coroutinecore

import kotlinx.coroutines.CoroutineExceptionHandler

/** Handles the exceptions that escape a coroutine. */
interface ExceptionHandler : CoroutineExceptionHandler
