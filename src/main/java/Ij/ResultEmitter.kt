package Ij

/**
 * A task that produces one result: run with a [Subscriber], it hands it either the value or the
 * error.
 */
fun interface ResultEmitter<T> {

    fun run(subscriber: Subscriber<T>)

    /** Receives the outcome of a [ResultEmitter]. */
    interface Subscriber<T> {
        fun dispatchSuccess(value: T)

        fun dispatchError(error: Throwable)
    }
}
