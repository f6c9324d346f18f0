package reactive

/** What gives a stream's values on request: [request] asks for [n] more. */
fun interface Requestable {
    fun request(n: Long)
}
