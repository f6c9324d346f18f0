package params

/** Builds the parameters of a map search, key by key, in the order they are put. */
class ParamsBuilder {

    val result: MutableMap<String, Any> = LinkedHashMap()

    fun put(key: String, value: Any) {
        result[key] = value
    }
}
