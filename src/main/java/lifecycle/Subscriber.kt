package lifecycle

/** Something that starts listening when asked to. */
fun interface Subscriber {
    fun subscribe()
}
