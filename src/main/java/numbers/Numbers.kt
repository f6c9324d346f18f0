package numbers

/** The number, or 0 when there is none. */
fun Int?.orZero(): Int = this ?: 0

/** The number, or 0.0 when there is none. */
fun Double?.orZero(): Double = this ?: 0.0

/** The whole number that the text holds, or 0 when there is no text or it is not a number. */
fun String?.toIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0
