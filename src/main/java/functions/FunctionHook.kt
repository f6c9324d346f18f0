package functions

/** A hook of the stream library: it sees a value (a stream, an error) and gives the one to use. */
fun interface FunctionHook {
    fun call(o: Any?): Any?
}
