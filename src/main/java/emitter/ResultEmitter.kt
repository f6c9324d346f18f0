package emitter

/**
 * Receives the single outcome of a task: its value or its error.
 */
interface ResultEmitter {
    fun onSuccess(value: Any?)

    fun onError(error: Throwable)
}
