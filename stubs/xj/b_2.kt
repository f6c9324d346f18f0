// Stands in for okio's internal hex helpers under the name that the minified code gave them.
package xj

object b_2 {

    /** The value (0 to 15) of the hexadecimal digit [c]; any other character is rejected. */
    @JvmStatic
    fun a(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}
