package app.util

/** The elements of [array] as a list that writes through to it. */
fun <T> asList(array: Array<T>): List<T> = array.asList()
