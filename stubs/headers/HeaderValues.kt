package headers

/**
 * Stands for Ktor's builder of header values (StringValuesBuilder) as the code calls it: each name
 * keeps the list of its values in the order they were appended.
 */
class HeaderValues {

    private val values = LinkedHashMap<String, MutableList<Any?>>()

    fun entries(): Set<Map.Entry<String, List<Any?>>> = values.entries

    fun appendAll(name: String, list: List<*>) {
        values.getOrPut(name) { ArrayList() }.addAll(list)
    }
}
