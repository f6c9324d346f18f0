package functions

/** Does something with a value that a stream hands it. */
fun interface Operation {
    fun accept(o: Any?)
}
