package geo.lookup

import events.EventKey

/**
 * Interface for objects that hold a [Map] of keys to string values,
 * providing access via [lookup].
 */
interface StringMapLookup {
    /**
     * The underlying map of [EventKey] to their corresponding string values.
     */
    val values: Map<EventKey, *>

    /**
     * Returns the string value associated with this key, or `null` if not present.
     */
    fun EventKey.lookup(): String? = values[this] as String?
}
