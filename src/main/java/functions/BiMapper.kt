package functions

/** Turns two values into one (a stream operator's function of two arguments). */
fun interface BiMapper {
    fun apply(upstream: Any?, observer: Any?): Any?
}
