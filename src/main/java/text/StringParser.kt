package text

/** Reads numbers written as text by the server. */
object StringParser {

    /** The whole number [value] holds, or null when it holds none; see [parsing.StringParser.parseLong]. */
    @JvmStatic
    fun parseNumber(value: String): Long? = parsing.StringParser.parseLong(value)
}
