package httpchecks

/** Checks on the arguments of the HTTP code. */
object Checks {

    /** Throws when [offset] and [count] do not lie within an array of [size]. */
    @JvmStatic
    fun checkOffsetAndCount(size: Int, offset: Int, count: Int) {
        if (offset or count < 0 || offset > size || size - offset < count) {
            throw ArrayIndexOutOfBoundsException("size=$size offset=$offset count=$count")
        }
    }
}
