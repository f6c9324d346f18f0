package maputils

/**
 * The values of a JSON object read as a map (an indexed list "1", "2", ... or named entries), each
 * passed to [transform], in the map's order. The caller names the type that [transform] gives.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Map<String, Any?>.mapToList(transform: (Any?) -> Any?): List<T> = values.map(transform) as List<T>

/** Passes each value of the map to [action], in the map's order. */
fun Map<String, Any?>.each(action: (Any?) -> Any?) {
    values.forEach { action(it) }
}
