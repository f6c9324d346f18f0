package enums

/**
 * Stands for the minifier's unboxed enums: a constant is kept as its ordinal plus 1 (0 is null).
 */
object EnumOrdinals {
    /** The ordinal of the unboxed constant [value]. */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
