package Ij

/**
 * Stands for the callback through which an asynchronous request ends: with a result, with an error,
 * or cancelled.
 */
interface ResultSink {

    fun onResult(ignore: Any?)

    fun onError(o: Throwable?)

    fun onCancel()
}
