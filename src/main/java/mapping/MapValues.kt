package mapping

/**
 * Helpers for the maps that the legacy web service's JSON is parsed into (Gson: maps, lists,
 * texts, booleans and numbers as doubles), where lists may also come as maps keyed by position.
 */
object MapValues {

    /** [value] as a list: a list as it is, a map as the list of its values, anything else null. */
    @JvmStatic
    fun asList(value: Any?): List<Any?>? = when (value) {
        is List<*> -> value
        is Map<*, *> -> value.values.toList()
        else -> null
    }

    /** Puts [value] in [map] under [key] unless it is null; [map] must be mutable. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun putIfNotNull(map: Map<String, *>, key: String, value: Any?) {
        if (value != null) {
            (map as MutableMap<String, Any?>)[key] = value
        }
    }

    /** The items of [list] keyed by their position counted from 1: "1", "2", and so on. */
    @JvmStatic
    fun toIndexedMap(list: List<*>): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>(list.size)
        list.forEachIndexed { index, item -> map[(index + 1).toString()] = item }
        return map
    }

    /**
     * Turns, in place, the numbers of a parsed map (and of the maps and lists in it) into the texts
     * that the web service meant: whole numbers without decimals, so 3.0 becomes "3". Values of
     * any other kind are left as they are.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun normalize(value: Any?) {
        when (value) {
            is MutableMap<*, *> -> (value as MutableMap<Any?, Any?>).entries.forEach { entry ->
                val item = entry.value
                if (item is Number) entry.setValue(numberText(item)) else normalize(item)
            }
            is MutableList<*> -> (value as MutableList<Any?>).forEachIndexed { index, item ->
                if (item is Number) value[index] = numberText(item) else normalize(item)
            }
        }
    }

    private fun numberText(number: Number): String {
        val double = number.toDouble()
        return if (double == Math.floor(double) && !double.isInfinite()) double.toLong().toString() else double.toString()
    }
}
