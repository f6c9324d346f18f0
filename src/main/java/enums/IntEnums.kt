package enums

object IntEnums {

    /** The ordinal of an enum constant passed as its 1-based int (0 stands for none). */
    @JvmStatic
    fun ordinal(value: Int): Int = value - 1
}
