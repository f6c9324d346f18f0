package json

import org.json.JSONObject

/**
 * Collects named options, in the order they are put, into a JSON object; [capacity] is the number
 * of options that it makes room for.
 */
class JsonOptionsBuilder(capacity: Int) {

    private val options = LinkedHashMap<String, Any>(capacity)

    /**
     * The options put so far, as a JSONObject.
     */
    val value: Any
        get() = JSONObject(options as Map<*, *>)

    /**
     * Sets the option [name] to [value], replacing an earlier value.
     */
    fun putJsonOption(value: Int, name: String) {
        options[name] = value
    }
}
