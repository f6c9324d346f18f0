package reactive

/** Receives the values of a stream one at a time. */
interface ValueConsumer {
    fun accept(value: Any?)
}
