package common

/** The steps of a data class's hashCode. */
object HashCombiner {

    /** One field's step: the hash so far, [acc], plus the field's hash, [value], times [multiplier]. */
    @JvmStatic
    fun combine(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier
}
