package listeners

/** The source of an observable stream: [handleResult] gets the emitter that it feeds. */
interface ObservableSubscription {
    fun handleResult(o: Any?)
}
