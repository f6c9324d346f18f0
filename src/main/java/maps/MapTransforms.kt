package maps

/**
 * A new map with the same keys, in the same order, each holding [transform] of its value.
 */
fun <K, V, R> Map<K, V>.transformValues(transform: (V) -> R): LinkedHashMap<K, R> {
    val result = LinkedHashMap<K, R>(size)
    for ((key, value) in this) {
        result[key] = transform(value)
    }
    return result
}
