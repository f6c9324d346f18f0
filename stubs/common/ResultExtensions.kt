// Stands in for the Kotlin standard library's Result.getOrNull (kotlin) under the name that the
// minified code gave it, and hands on to it.
package common

/** The value of a success; null for a failure. */
fun <T> Result<T>.valueOrNull(): T? = getOrNull()
