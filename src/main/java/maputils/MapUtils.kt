package maputils

/**
 * The values of a JSON object whose entries stand for a list (keyed "0", "1", ...), each turned
 * by [transform]; values that give null are left out. The JSON is untyped, so the list takes the
 * element type that its reader expects: the caller's [transform] must give that type.
 */
@Suppress("UNCHECKED_CAST")
fun Map<*, *>.mapToList(transform: (Any?) -> Any?): List<Nothing> = values.mapNotNull(transform) as List<Nothing>

/** Hands each value of the JSON object to [action], in order. */
fun Map<*, *>.each(action: (Any?) -> Any?) {
    for (value in values) {
        action(value)
    }
}
