package listeners

/** The source of a single stream: [handleResult] gets the emitter that it feeds. */
interface SingleSubscription {
    fun handleResult(o: Any?)
}
