package numbers

/** Number helpers for the callers that name them through this object. */
object NumberUtils {

    /** The whole number that [text] holds, or 0 when there is none. */
    @JvmStatic
    fun parseInt(text: String?): Int = text.toIntOrZero()
}
