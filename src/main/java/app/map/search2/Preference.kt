package app.map.search2

/**
 * A stored preference value.
 *
 * @property key preference key name
 * @property value the preference value associated with [key]
 */
data class Preference(
    @JvmField
    val key: String,
    @JvmField
    val value: Long?
)
