package app.util

/** This value as a list, or null when it is not one (a missing value included). */
fun Any?.toListOrNull(): List<*>? = this as? List<*>
