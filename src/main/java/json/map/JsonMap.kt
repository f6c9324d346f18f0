package json.map

/**
 * A wrapper around a `MutableMap` that provides additional functionality for JSON manipulation.
 */
class JsonMap : MutableMap<String, Any?> {
    /**
     * Set only by the constructors and never changed afterwards. Mode 1 comes only from the
     * LinkedHashMap constructor, so the LinkedHashMap casts in the else branches always succeed.
     */
    private var mode = 0

    // 0 wraps any map and sanitizes values on put
    // 1 wraps a linked hash map and skips null and empty string values on put

    /**
     * The underlying data structure that stores the JSON data.
     */
    val delegate: MutableMap<String, Any?>

    /**
     * Constructs a new `JsonMap` instance over the given linked hash map, skipping empty strings on put.
     *
     * @param map The underlying map that stores the JSON data.
     */
    constructor(map: java.util.LinkedHashMap<String, Any?>) {
        // This overload is chosen only when the argument's static type is java.util.LinkedHashMap.
        // A LinkedHashMap typed as MutableMap, such as the one from mutableMapOf in the
        // no-argument constructor, gets mode 0.
        mode = 1
        delegate = map
    }

    /**
     * Constructs a new `JsonMap` instance with the given delegate map.
     *
     * @param map The underlying map that stores the JSON data.
     */
    constructor(map: MutableMap<String, Any?>) {
        delegate = map
    }

    /**
     * Constructs a new `JsonMap` instance backed by a new empty map.
     */
    constructor() : this(mutableMapOf<String, Any?>())

    /**
     * Removes all elements from the underlying map.
     */
    override fun clear() {
        when (mode) {
            0 -> delegate.clear()
            else -> (delegate as java.util.LinkedHashMap<String, Any?>).clear()
        }
    }

    /**
     * Checks if the underlying map contains the given key.
     *
     * @param key The key to check.
     * @return `true` if the key exists in the underlying map, `false` otherwise.
     */
    override fun containsKey(key: String): Boolean {
        return when (mode) {
            0 -> delegate.containsKey(key)
            else -> (delegate as java.util.LinkedHashMap<String, Any?>).containsKey(key)
        }
    }

    /**
     * Checks if the underlying map contains the given value.
     *
     * @param value The value to check.
     * @return `true` if the value exists in the underlying map, `false` otherwise.
     */
    override fun containsValue(value: Any?): Boolean {
        return when (mode) {
            0 -> delegate.containsValue(value)
            else -> (delegate as java.util.LinkedHashMap<String, Any?>).containsValue(value)
        }
    }

    /**
     * A set of entry objects containing all key-value pairs in the underlying map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() {
            when (mode) {
                0 ->  return delegate.entries
                else ->  return (delegate as java.util.LinkedHashMap<String, Any?>).entries
            }
        }

    /**
     * Retrieves the value for the given key from the underlying map.
     *
     * @param key The key to retrieve the value for.
     * @return The value associated with the given key in the underlying map, or `null` if the key does not exist.
     */
    override fun get(key: String): Any? {
        when (mode) {
            0 ->    return delegate[key]
            else ->    return (delegate as java.util.LinkedHashMap<String, Any?>)[key]
        }
    }



    /**
     * Checks if the underlying map is empty.
     *
     * @return `true` if the underlying map is empty, `false` otherwise.
     */
    override fun isEmpty(): Boolean {
        when (mode) {
            0 ->    return delegate.isEmpty()
            else ->    return (delegate as java.util.LinkedHashMap<String, Any?>).isEmpty()
        }
    }

    /**
     * A set of keys contained in the underlying map.
     */
    override val keys: MutableSet<String>
        get() {
            when (mode) {
                0 ->   return delegate.keys
                else ->   return (delegate as java.util.LinkedHashMap<String, Any?>).keys
            }
        }

    /**
     * Associates the specified value with the given key in the underlying map.
     * In mode 0 a non-null value is sanitized before it is stored and `Unit` is returned.
     * In mode 1 null and empty string values are skipped and the previous value is returned.
     *
     * @param key The key to associate with the given value.
     * @param value The value to be associated with the given key in the underlying map.
     * @return `Unit` in mode 0, otherwise the previous value associated with the given key, or `null` if the key does not exist.
     */
    override fun put(key: String, value: Any?): Any? {
        when (mode) {
            0 ->  {
                // A null value is dropped without removing the key, so put(k, null) leaves any
                // existing value in place.
                if (value != null) {
                    delegate.put(key, sanitize(value))
                }
                // Unit is returned instead of the previous value, so callers can't tell from the
                // result whether the key existed.
                return Unit
            }
            else ->  {
                val temp = (delegate as java.util.LinkedHashMap<String, Any?>)
                var previous = temp[key]
                var newVal :Any?
                if(value is String) {
                     // An empty string is turned into null and then skipped like null, so it never
                     // overwrites or clears an existing value.
                     newVal = if(value.isEmpty()) null  else value
                }else{
                     newVal = value
                }

                if (newVal != null) {
                    temp[key] = newVal
                }
                // previous is read before the write, so the old value is returned even when
                // nothing was stored.
                return previous
            }
        }
    }

    /**
     * Copies all key-value pairs from the given map into the underlying map, overwriting any existing values with the same key.
     *
     * @param from The map to be copied into the underlying map.
     */
    override fun putAll(from: Map<out String, Any?>) {
        when (mode) {
            // Writes straight to the delegate without going through put, so values are neither
            // sanitized nor filtered in either mode.
            0 -> delegate.putAll(from)
            else -> (delegate as java.util.LinkedHashMap<String, Any?>).putAll(from)
        }

    }

    /**
     * Removes the given key from the underlying map and returns its associated value, or `null` if the key does not exist.
     *
     * @param key The key to remove from the underlying map.
     * @return The previous value associated with the given key in the underlying map, or `null` if the key does not exist.
     */
    override fun remove(key: String): Any? {
        when (mode) {
            0 ->   return delegate.remove(key)
            else ->   return (delegate as java.util.LinkedHashMap<String, Any?>).remove(key)
        }

    }

    /**
     * The number of key-value pairs in the underlying map.
     */
    override val size: Int
        get() {
            when (mode) {
                0 ->   return delegate.size
                else ->   return (delegate as java.util.LinkedHashMap<String, Any?>).size
            }
        }

    /**
     * Returns a string representation of the JSON object.
     *
     * @return In mode 0 the string representation of the underlying map, otherwise the default object representation.
     */
    override fun toString(): String {
        when (mode) {
            // In mode 1 this is the object's default representation, not the map contents.
            0 ->   return delegate.toString()
            else ->   return super.toString()
        }
    }

    /**
     * A collection of values contained in the underlying map.
     */
    override val values: MutableCollection<Any?>
        get() {
            when (mode) {
                0 ->   return delegate.values
                else ->   return (delegate as java.util.LinkedHashMap<String, Any?>).values
            }
        }




    companion object {
        /**
         * Sanitizes an input object by converting it to a JSON-friendly format.
         * If the object is a boolean or integer, it is converted to a string.
         * If the object is a double, it is converted to a string, without a fraction when it is a whole number.
         * If the object is a map, each entry is sanitized recursively.
         * If the object is a list, each item is sanitized recursively and added to a new map with a string representation of its index.
         *
         * @param o The object to sanitize.
         * @return A sanitized version of the object.
         */
        fun sanitize(o: Any?): Any? {
            var o = o
            // Only Boolean and Int are stringified here, giving true -> "true" and 5 -> "5". Long,
            // Float and other types pass through unchanged.
            if (o is Boolean || o is Int) {
                o = o.toString()
            } else if (o is Double) {
                // A whole double loses its fraction: 3.0 -> "3", while 2.5 -> "2.5". Whole
                // values are written out in full, so 1e10 becomes "10000000000".
                o = if ((o % 1 == 0.0)) {
                    java.math.BigDecimal(o).toBigInteger().toString()
                } else {
                    o.toString()
                }
            } else if (o is Map<*, *>) { // check if is a map
                // Each key is cast to String, so a map with a non-String key throws
                // ClassCastException. The new map keeps the source's iteration order.
                val map: MutableMap<String, Any?> = LinkedHashMap()
                o.entries.forEach { (key, value) ->
                    map[key as String] = sanitize(value)
                }
                o = map
            } else if (o is List<*>) {
                val map: MutableMap<String, Any?> = LinkedHashMap()
                  o.forEachIndexed   { index, item ->
                    if (item != null) {
                        // Keys are 1-based indices. Null items are skipped but still take an
                        // index, so [a, null, b] becomes {"1": a, "3": b}.
                        map[(index + 1).toString()] = sanitize(item)
                    }
                }
                o = map
            }
            return o
        }
    }
}
