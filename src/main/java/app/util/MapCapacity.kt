package app.util

/** The capacity to give a hash map that is to hold a known number of entries. */
object MapCapacity {

    /**
     * A capacity large enough for [expectedSize] entries at the default load factor of 0.75, so the
     * map is not rehashed while it is filled: 10 entries give 14.
     */
    @JvmStatic
    fun capacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}
