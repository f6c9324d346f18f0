package app.common.util

/** A country of the country picker: its code, [key], and its [name]. */
data class FilterBase(val key: String, val name: String)
