package app.serialization.util

/**
 * Keeps serialized values that are rebuilt on demand.
 */
class SerializationHelper(private val source: () -> Map<String, Any?>) {

    var values: Map<String, Any?> = emptyMap()
        private set

    companion object {
        /** Rebuilds the values of [helper] from its source. */
        @JvmStatic
        fun refresh(helper: SerializationHelper) {
            helper.values = helper.source()
        }
    }
}
