package extensions

/** The number, or 0 when there is none. */
fun Int?.orZero(): Int = this ?: 0

/** The number, or 0.0 when there is none. */
fun Double?.orZero(): Double = this ?: 0.0

/** An animated value read as a whole number: the value if it is an Int, otherwise 0. */
fun Any?.orZero(): Int = this as? Int ?: 0
