package filter

/**
 * A filter runtime that a search can be loaded into, from its query or, with none, from the
 * [defaultParams].
 */
interface Jumpable : StringResolver {

    companion object {
        /** The parameters of a search that was not loaded from a saved one. */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val defaultParams: Map<String, Any?> = SearchDefaults.defaultParams as Map<String, Any?>
    }
}
