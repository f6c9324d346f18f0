package records

/**
 * A record of an ad as the legacy web service's mapping builds it: field names to values (texts,
 * nested maps and lists), in the order they were put.
 */
class DataMap(
    private val values: MutableMap<String, Any?> = LinkedHashMap(),
) : MutableMap<String, Any?> by values {

    override fun equals(other: Any?): Boolean = values == other

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = values.toString()
}
