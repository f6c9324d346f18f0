package subscriptions

/** A subscription to results that arrive later, which the waiting side can give up on. */
interface Subscriber {

    /** Stops the subscription; no more results are delivered. */
    fun cancel()
}
