package result

/** The work behind a one-shot result: [accept] is handed the ResultSubscriber to report to. */
fun interface ResultEmitter {
    fun accept(subscriber: Any?)
}
