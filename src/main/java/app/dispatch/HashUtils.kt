package app.dispatch

/**
 * The steps of a generated hashCode, which folds the fields one by one: the hash so far plus the
 * next field's hash, times the multiplier (31).
 */
object HashUtils {

    /** ([acc] + the hash of [value], 0 for null) * [multiplier]. */
    @JvmStatic
    fun combine(value: Any?, acc: Int, multiplier: Int): Int = (acc + (value?.hashCode() ?: 0)) * multiplier

    /** ([acc] + [value]) * [multiplier]: an Int field hashes to itself. */
    @JvmStatic
    fun combine(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier

    /** The same step as [combine], for an Int field. */
    @JvmStatic
    fun combineHash(value: Int, acc: Int, multiplier: Int): Int = combine(value, acc, multiplier)

    /**
     * The ordinal of an enum value that compiled code passes as a plain Int, ordinal + 1 (0 stands
     * for null): level 1 is the first entry of a table indexed by ordinal.
     */
    @JvmStatic
    fun indexOf(value: Int): Int = value - 1
}
