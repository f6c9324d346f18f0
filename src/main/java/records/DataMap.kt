package records

/**
 * A record of an ad as the legacy web service's mapping builds it: field names to values (texts,
 * nested maps and lists), in the order they were put.
 */
class DataMap(
    private val fields: MutableMap<String, Any?> = LinkedHashMap(),
) : MutableMap<String, Any?> by fields {

    override fun equals(other: Any?): Boolean = fields == other

    override fun hashCode(): Int = fields.hashCode()

    override fun toString(): String = fields.toString()
}
