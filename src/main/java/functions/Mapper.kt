package functions

/** Turns one value into another (a stream operator's function). */
fun interface Mapper {
    fun apply(value: Any?): Any?
}
