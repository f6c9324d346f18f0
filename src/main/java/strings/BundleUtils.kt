package strings

/** Joins the texts that the database code builds its messages and lookups from. */
object BundleUtils {

    /** [prefix], then [text], then [suffix]: (`, ".", "id") gives ".id`". */
    @JvmStatic
    fun concatWithChar(suffix: Char, prefix: String, text: String): String = prefix + text + suffix

    @JvmStatic
    fun concatStrings(vararg parts: String): String = parts.joinToString("")
}
