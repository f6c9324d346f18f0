package parsing

/** Reads numbers written as text by the server. */
object StringParser {

    /** The whole number [value] holds, or null when it holds none. */
    @JvmStatic
    fun parseLong(value: String): Long? = value.trim().toLongOrNull()
}
