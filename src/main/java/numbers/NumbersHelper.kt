package numbers

/** Number helpers for callers that name them through an object. */
object Numbers {

    /** The number, or 0 when there is none. */
    @JvmStatic
    fun orZero(value: Int?): Int = value.orZero()
}
