package common

/** The steps of a data class's hashCode over a Boolean field. */
object BundleUtils {

    /** The hash so far, [acc], plus the hash of [value], times [multiplier]. */
    @JvmStatic
    fun combineHash(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier
}
