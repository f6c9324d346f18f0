package app.common

/**
 * Small helpers of the screens' layout code.
 */
object CommonUtils {

    /** [value], or 0 when there is none. */
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0
}
