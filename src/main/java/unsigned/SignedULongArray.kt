/*
 * Pairs an array of unsigned 64-bit values with a boolean sign flag.
 */
package unsigned

data class SignedULongArray(
    val unsignedValue: ULongArray,
    val sign: Boolean
)
