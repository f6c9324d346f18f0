package colors

/** Reads colour resources against a context's theme: androidx's [androidx.core.content.ContextCompat]. */
typealias ColorUtils = androidx.core.content.ContextCompat
