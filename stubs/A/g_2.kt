package A

/**
 * Stands for the helpers that the minifier writes for enums it turns into numbers: such an enum's
 * values are 1, 2, 3 and so on, [c] gives the ordinal of a value, and [d] the values of an enum
 * of the given size.
 */
object g_2 {

    @JvmStatic
    fun c(value: Int): Int {
        require(value > 0) { "Not an enum value: $value" }
        return value - 1
    }

    @JvmStatic
    fun d(size: Int): IntArray = IntArray(size) { it + 1 }
}
