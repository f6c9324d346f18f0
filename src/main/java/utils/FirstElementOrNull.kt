package utils

/** The first element in iteration order, or null when there is none. */
fun <T> Iterable<T>.firstElementOrNull(): T? = firstOrNull()
