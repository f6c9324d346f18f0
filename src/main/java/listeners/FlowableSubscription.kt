package listeners

/** The source of a flowable stream: [handleResult] gets the emitter that it feeds. */
interface FlowableSubscription {
    fun handleResult(o: Any?)
}
