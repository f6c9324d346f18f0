package result

/** Gets the one result of a piece of work ([onResult]) or its failure ([onError]). */
interface ResultSubscriber<in T> {

    fun onResult(value: T)

    fun onError(error: Throwable)
}
