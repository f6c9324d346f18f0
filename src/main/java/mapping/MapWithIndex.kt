package mapping

import query.SearchChip

/** The chips of this list keyed by their keys, each mapped by [transform], in their order. */
fun List<*>.mapWithIndex(transform: (Any?) -> Any?): LinkedHashMap<String, Any?> {
    val result = LinkedHashMap<String, Any?>(size)
    for (chip in this) {
        result[(chip as SearchChip).key] = transform(chip)
    }
    return result
}
