package L0

/**
 * Stands for the helpers of Compose's TextRange on its packed form, with the start in the high
 * half and the end in the low half: [a] tells whether two ranges are equal, [b] whether a range is
 * collapsed to a cursor.
 */
object G_2 {

    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun b(range: Long): Boolean = (range shr 32).toInt() == range.toInt()
}
