package mapping

/** The entries of this map, keyed by their keys as text, with each value mapped by [transform]. */
fun Map<*, *>.mapWithIndex(transform: (Any?) -> Any?): LinkedHashMap<String, Any?> {
    val result = LinkedHashMap<String, Any?>(size)
    for ((key, value) in this) {
        result[key.toString()] = transform(value)
    }
    return result
}
