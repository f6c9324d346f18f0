package hashing

/** Steps of the hash codes of value classes. */
object BundleUtils {

    /**
     * Adds the hash of [flag] to the hash built so far, [hash], and multiplies the sum by
     * [multiplier], ready for the next field.
     */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, flag: Boolean): Int = (hash + flag.hashCode()) * multiplier
}
